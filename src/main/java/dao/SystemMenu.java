package dao;

/**
 * Access object of the system_menu table (rows: com.jaltanex.diaginfoloader.commer.data.SystemMenu).
 */
public class SystemMenu extends BaseDao {
}
