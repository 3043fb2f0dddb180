/*
 * Describes the FV500 style with the FV200-family settings: PDU style, circuit tests off,
 * mini-VCI, 256-byte sppBtSendPackageSize and notResetAtSelfTest true. It differs in style id 33,
 * OSS child id 49, and its own bin asset and head text.
 */
package com.welrorel.vcilink.vcimanager.vciinfo;

import com.welrorel.vcilink.vcimanager.VciInfo;
import com.welrorel.vcilink.vcimanager.VersionConfig;

@VersionConfig.VersionRule(styleName = "FV500")
public class FV500 extends VciInfo {


	@Override
	public boolean pduStyle() {
		return true;
	}


	@Override
	public int vciStyleId() {
		return 33;
	}

	@Override
	public boolean supportOpenCircuitTest() {
		return false;
	}

	@Override
	public boolean supportShortCircuitTest() {
		return false;
	}

	/**
	 * Differs from the 0x500000 that every other mini-VCI style shown returns.
	 */
	@Override
	public long getFlashIndex() {
		return 0x129000;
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
		return "FV500";
	}

	@Override
	public int getOssUpgradeChildId() {
		return 49;
	}

	@Override
	public String getAssertBinName() {
		return "vcibin/_fv500.bin";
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
		return "FV500BIN VCI";
	}
}
