package dao;

/**
 * Access object of the diesel_data table (rows: com.jaltanex.diaginfoloader.commer.data.DieselData).
 */
public class DieselData extends BaseDao {
}
