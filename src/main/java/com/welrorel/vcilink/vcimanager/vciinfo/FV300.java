/*
 * Describes the FV300 style: PDU style, style id 16, circuit tests off, flash index 0x500000,
 * mini-VCI flag set and notResetAtSelfTest true.
 */
package com.welrorel.vcilink.vcimanager.vciinfo;

import com.welrorel.vcilink.vcimanager.VciInfo;
import com.welrorel.vcilink.vcimanager.VersionConfig;

@VersionConfig.VersionRule(styleName = "FV300")
public class FV300 extends VciInfo {


	@Override
	public boolean pduStyle() {
		return true;
	}


	@Override
	public int vciStyleId() {
		return 16;
	}

	@Override
	public boolean supportOpenCircuitTest() {
		return false;
	}

	@Override
	public boolean supportShortCircuitTest() {
		return false;
	}

	@Override
	public long getFlashIndex() {
		return 0x500000;
	}

	@Override
	public boolean toMiniVci() {
		return true;
	}

	@Override
	public String getVciStyleName() {
		return "FV300";
	}

	/**
	 * OSS child id, bin asset and head text all repeat FV200's values. Unlike FV200,
	 * sppBtSendPackageSize is not overridden and comes from VciInfo.
	 */
	@Override
	public int getOssUpgradeChildId() {
		return 15;
	}

	@Override
	public String getAssertBinName() {
		return "vcibin/_fv200.bin";
	}

	@Override
	public boolean notResetAtSelfTest() {
		return true;
	}

	@Override
	public String getBinId() {
		return "";
	}

	@Override
	public String getBinFileHead() {
		return "FV200BIN VCI";
	}
}
