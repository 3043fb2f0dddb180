package dao;

/**
 * Access object of the custom cars (rows: com.jaltanex.diaginfoloader.commer.data.CustomCar).
 */
public class CustomCar extends BaseDao {
}
