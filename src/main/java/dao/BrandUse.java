package dao;

/**
 * Access object of the car_brand_use table (rows: com.jaltanex.diaginfoloader.commer.data.BrandUse).
 */
public class BrandUse extends BaseDao {
}
