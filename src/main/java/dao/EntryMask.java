package dao;

/**
 * Access object of the entry_mask table (rows: com.jaltanex.diaginfoloader.commer.data.EntryFuncMask).
 */
public class EntryMask extends BaseDao {
}
