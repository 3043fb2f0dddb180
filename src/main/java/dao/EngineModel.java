package dao;

/**
 * Access object of the engine_model table (rows: com.jaltanex.diaginfoloader.commer.data.EngineModel).
 */
public class EngineModel extends BaseDao {
}
