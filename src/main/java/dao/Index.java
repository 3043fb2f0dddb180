package dao;

/**
 * Access object of the car_index table (rows: com.jaltanex.diaginfoloader.commer.data.CarIndex).
 */
public class Index extends BaseDao {
}
