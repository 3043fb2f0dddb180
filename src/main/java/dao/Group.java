package dao;

/**
 * Access object of the car_group table (rows: com.jaltanex.diaginfoloader.commer.data.CarGroup).
 */
public class Group extends BaseDao {
}
