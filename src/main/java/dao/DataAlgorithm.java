package dao;

/**
 * Access object of the data_algorithm table (rows: com.jaltanex.diaginfoloader.commer.data.DataAlgorithm).
 */
public class DataAlgorithm extends BaseDao {
}
