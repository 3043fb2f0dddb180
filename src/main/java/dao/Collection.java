package dao;

/**
 * Access object of the car_collection table (rows: com.jaltanex.diaginfoloader.commer.data.CarCollection).
 */
public class Collection extends BaseDao {
}
