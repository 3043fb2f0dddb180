package dao;

/**
 * Access object of the system table (rows: com.jaltanex.diaginfoloader.commer.data.DieselSystem).
 */
public class DieselSystem extends BaseDao {
}
