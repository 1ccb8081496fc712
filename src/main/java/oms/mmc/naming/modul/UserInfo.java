/*
 * Holds one saved naming record: the name, sex, birthday, scores, ids, five pay flags and a sample
 * flag. clone copies the name and birthday through their own clone methods, so edits to the copy's
 * nested name and birthday objects do not reach the original. Other references, such as nameWuGe,
 * stay shared between the copies. compareTo gives each record a weight from its sample and pay
 * flags and puts heavier records first.
 */
package oms.mmc.naming.modul;

import android.content.Context;

import java.io.Serializable;

import oms.mmc.fortunetelling_lib.measuringtools.naming.R$string;

public class UserInfo implements Serializable, Cloneable, Comparable<UserInfo> {

	private static final long serialVersionUID = 1L;

	public int id;
	
	/**
	 * name and birthDay start as empty instances because clone calls clone on both without a null
	 * check. Setting either one to null makes clone throw NullPointerException.
	 */
	public UserInfo$Name name = new UserInfo$Name();

	/**
	 * A sample record outranks any non-sample record in compareTo, because its weight of 10000
	 * exceeds the largest pay weight of 60.
	 */
	public boolean sample;

	public boolean paySelectName; // 选名的

	public boolean payRecommend; // 推荐的

	public boolean payBorn; // 出生的

	// 姓名五格
	public NameWuge nameWuGe;

	// 性别
	public int sex;

	// 生日
	public UserInfo$BirthDay birthDay = new UserInfo$BirthDay();

	// 综合得分
	public int tatallyScore = -1;

	// 保存的时间
	public long saveTime = -1;

	// 五格评分
	public int wuGeScore;

	// 用户id
	public String mID;

	// 姓名指纹码
	public String fingerprint;

	public String xingWuXing;

	public int nameType = 0;

	public String xingPinYin;

	/**
	 * Counted together with payBorn, payRecommend, paySelectName and paySanCaiWuGe in the
	 * compareTo weights.
	 */
	public boolean payShengXiaoXiJi;

	public boolean paySanCaiWuGe;

	public boolean isSingleName = false;// 是否单独取名

	/**
	 * Unlike most fields, status is private, so code outside the class reaches it only through
	 * getStatus and setStatus.
	 */
	private int status;// 用户状态
	@Override
	public UserInfo clone() {
		UserInfo clone = null;
		try {
			// UserInfo implements Cloneable, so super.clone does not throw here, and the nested
			// clone calls run on every copy.
			clone = (UserInfo) super.clone();
			// 深拷贝, 而不仅拷贝对象的地址
			clone.name = this.name.clone();
			clone.birthDay = this.birthDay.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return clone;
	}

	/**
	 * Weights are 10000 for a sample, 10 for any pay flag and 50 for all five flags.
	 * Both entries are weighted the same way.
	 */
	@Override
	public int compareTo(UserInfo another) {
		int customWeight = 0;
		int anotherWeight = 0;

		// 权重10000 ： sample > otherCustom
		if (isSample()) customWeight += 10000;
		if (another.isSample()) anotherWeight += 10000;

		// 权重10：有使用权的customerUser
		if ((isPayBorn() || isPayRecommend() || isPaySelectName() || isPaySanCaiWuGe() || isPayShengXiaoXiJi())) customWeight += 10;

		// The flags are checked in a different order than for this record, but || and && give the
		// same result either way.
		if (another.isPayBorn() || another.isPayRecommend() || another.isPaySelectName() || another.isPayShengXiaoXiJi() || another.isPaySanCaiWuGe()) anotherWeight += 10;

		// 权重50:有所有使用权的customerUser
		if ((isPayBorn() && isPayRecommend() && isPaySelectName() && isPaySanCaiWuGe() && isPayShengXiaoXiJi())) customWeight += 50;

		// The any-flag and all-flag bonuses stack, so a fully paid record weighs 60 and a fully
		// paid sample weighs 10060. Both weights lie in 0..10060, so the subtraction cannot
		// overflow.
		if (another.isPayBorn() && another.isPayRecommend() && another.isPaySelectName() && another.isPayShengXiaoXiJi() && another.isPaySanCaiWuGe()) anotherWeight += 50;
		// Positive means this sorts after another. Example: this has one flag and another has all
		// five, so 60 - 10 = 50, and another comes first.
		return anotherWeight - customWeight;
	}

	public String getFingerPrint() {
		return fingerprint;
	}

	public String getID() {
		return mID;
	}

	public NameWuge getNameWuGe() {
		return nameWuGe;
	}

	public long getSaveTime() {
		return saveTime;
	}

	public String getSexText(Context context) {
		// Only 0 maps to naming_man, and any other value gives naming_woman. An unset sex field is
		// 0 and therefore reads as man.
		if (sex == 0) {
			return context.getString(R$string.naming_man);
		} else {
			return context.getString(R$string.naming_woman);
		}
	}

	public int getStatus() {
		return status;
	}

	public int getTatallyScore() {
		return tatallyScore;
	}

	public int getWuGeScore() {
		return wuGeScore;
	}

	public String getXingPinYin() {
		return xingPinYin;
	}

	public String getXingWuXing() {
		return xingWuXing;
	}

	public boolean isPayBorn() {
		return payBorn;
	}

	public boolean isPayRecommend() {
		return payRecommend;
	}

	public boolean isPaySanCaiWuGe() {
		return paySanCaiWuGe;
	}

	public boolean isPaySelectName() {
		return paySelectName;
	}

	public boolean isPayShengXiaoXiJi() {
		return payShengXiaoXiJi;
	}

	public boolean isSample() {
		return sample;
	}

	public boolean isSingleName() {
		return isSingleName;
	}

	public void setFingerPrint(String fingerPrint) {
		this.fingerprint = fingerPrint;
	}

	public void setID(String id) {
		this.mID = id;
	}

	public void setNameWuGe(NameWuge nameWuGe) {
		this.nameWuGe = nameWuGe;
	}

	public void setPayBorn(boolean payBorn) {
		this.payBorn = payBorn;
	}

	public void setPayRecommend(boolean payRecommend) {
		this.payRecommend = payRecommend;
	}

	public void setPaySanCaiWuGe(boolean paySanCaiWuGe) {
		this.paySanCaiWuGe = paySanCaiWuGe;
	}

	public void setPaySelectName(boolean paySelectName) {
		this.paySelectName = paySelectName;
	}

	public void setPayShengXiaoXiJi(boolean payShengXiaoXiJi) {
		this.payShengXiaoXiJi = payShengXiaoXiJi;
	}

	public void setSample(boolean sample) {
		this.sample = sample;
	}

	public void setSaveTime(long saveTime) {
		this.saveTime = saveTime;
	}

	/**
	 * Returns this so the call can be chained after construction or after another setter.
	 */
	public UserInfo setSingleName(boolean isSingleName) {
		this.isSingleName = isSingleName;
		return this;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTatallyScore(int tatallyScore) {
		this.tatallyScore = tatallyScore;
	}

	public void setWuGeScore(int wuGeScore) {
		this.wuGeScore = wuGeScore;
	}

	public void setXingPinYin(String xingPinYin) {
		this.xingPinYin = xingPinYin;
	}

	public void setXingWuXing(String xingWuXing) {
		this.xingWuXing = xingWuXing;
	}

	@Override
	public String toString() {
		// name and birthDay print through Object's default toString, since neither class overrides
		// it. xingWuXing, xingPinYin, isSingleName, payShengXiaoXiJi and paySanCaiWuGe are left
		// out of the text.
		return "UserInfo{" +
				"status=" + status +
				", id=" + id +
				", name=" + name +
				", sample=" + sample +
				", paySelectName=" + paySelectName +
				", payRecommend=" + payRecommend +
				", payBorn=" + payBorn +
				", nameWuGe=" + nameWuGe +
				", sex=" + sex +
				", birthDay=" + birthDay +
				", tatallyScore=" + tatallyScore +
				", saveTime=" + saveTime +
				", wuGeScore=" + wuGeScore +
				", mID='" + mID + '\'' +
				", fingerprint='" + fingerprint + '\'' +
				", nameType=" + nameType +
				'}';
	}
}
