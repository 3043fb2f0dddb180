package dao;

/**
 * Access object of the car_brand table (rows: com.jaltanex.diaginfoloader.commer.data.CarBrand).
 */
public class Brand extends BaseDao {
}
