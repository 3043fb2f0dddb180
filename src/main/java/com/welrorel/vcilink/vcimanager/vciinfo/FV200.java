/*
 * Describes the FV200 style: PDU style, style id 11, circuit tests off, flash index 0x500000,
 * mini-VCI flag set, a 256-byte sppBtSendPackageSize, notResetAtSelfTest true and OSS child id 15.
 */
package com.welrorel.vcilink.vcimanager.vciinfo;

import com.welrorel.vcilink.vcimanager.VciInfo;
import com.welrorel.vcilink.vcimanager.VersionConfig;

@VersionConfig.VersionRule(styleName = "FV200")
public class FV200 extends VciInfo {


	@Override
	public boolean pduStyle() {
		return true;
	}


	@Override
	public int vciStyleId() {
		return 11;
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
	public int sppBtSendPackageSize() {
		return 256;
	}

	@Override
	public String getVciStyleName() {
		return "FV200";
	}

	@Override
	public int getOssUpgradeChildId() {
		return 15;
	}

	/**
	 * FV300 returns this same asset and head text and shares OSS child id 15, so both styles
	 * resolve to one bin file.
	 */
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
