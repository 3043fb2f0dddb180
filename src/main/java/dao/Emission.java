package dao;

/**
 * Access object of the emission_standard table (rows: com.jaltanex.diaginfoloader.commer.data.EmissionStandard).
 */
public class Emission extends BaseDao {
}
