/*
 * Binds the fields inherited from EcuInfo to the all_ecu table.
 */
package com.jaltanex.diaginfoloader.commer.data;

import org.xutils.db.annotation.Table;

@Table(name = "all_ecu")
public class AllEcu extends EcuInfo {
}
