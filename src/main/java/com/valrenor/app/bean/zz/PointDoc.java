/*
 * Plain data holder of four String fields, each read and written through an unchecked getter and
 * setter pair; any field stays null until its setter is called.
 */
package com.valrenor.app.bean.zz;

public class PointDoc {
	private String KMId;//				科目ID
	private String KMName;//			科目名称
	private String KMLevel;//			科目难度
	private String cheatType;//		试题类型
	public String getKMId() {
		return KMId;
	}
	public void setKMId(String kMId) {
		KMId = kMId;
	}
	public String getKMName() {
		return KMName;
	}
	public void setKMName(String kMName) {
		KMName = kMName;
	}
	public String getKMLevel() {
		return KMLevel;
	}
	public void setKMLevel(String kMLevel) {
		KMLevel = kMLevel;
	}
	public String getCheatType() {
		return cheatType;
	}
	public void setCheatType(String cheatType) {
		this.cheatType = cheatType;
	}
}
