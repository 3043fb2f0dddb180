package dao;

/**
 * Access object of the car_vehicles table (rows: com.jaltanex.diaginfoloader.commer.data.CarVehicles).
 */
public class Vehicles extends BaseDao {
}
