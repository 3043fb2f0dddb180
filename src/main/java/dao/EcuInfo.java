package dao;

/**
 * Access object of the ECU rows (com.jaltanex.diaginfoloader.commer.data.EcuInfo).
 */
public class EcuInfo extends BaseDao {
}
