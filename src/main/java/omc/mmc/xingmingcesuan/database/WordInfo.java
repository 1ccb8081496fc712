/*
 * Holds one character entry as public fields with getters, including two Word objects, jianTi and
 * fanTi, each with a character string and stroke count. getSuitableWord returns fanTi when
 * DataManager.getLanguage() is non-zero and fanTi's character is not blank, otherwise jianTi.
 * simplifyPinYin shortens the pinyin text, and clone makes a copy with its own Word objects.
 */
package omc.mmc.xingmingcesuan.database;

public class WordInfo implements Cloneable
{

	public int id;
	public int yindiao;
	public String shengwu;
	public String yunwu;
	public int wuxingID;
	public Word jianTi = new Word();
	public Word fanTi = new Word();
	public String wuXing = "";
	public String pinYin = "";
    public int maleonly;

    public int femaleonly;

    public int shengXiaoXiJi;

	public String jieShi = "";

    /**
     * Inner class, so every Word holds a reference to the WordInfo that created it, and Word.clone
     * copies that reference along with biHua and zi.
     */
    public class Word implements Cloneable {
        public int biHua;
        public String zi;
        public String getZi() {
            return zi;
        }

        public int getBiHua() {
            return biHua;
        }
        @Override
        public Word clone()
        {
            Word o = null;
            try
            {
                o = (Word) super.clone();
            } catch (CloneNotSupportedException e)
            {
                e.printStackTrace();
            }
            return o;
        }
    }

    public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public int getYindiao()
	{
		return yindiao;
	}

	public void setYindiao(int yindiao)
	{
		this.yindiao = yindiao;
	}

	public String getShengwu()
	{
		return shengwu;
	}

	public void setShengwu(String shengwu)
	{
		this.shengwu = shengwu;
	}

	public String getYunwu()
	{
		return yunwu;
	}

	public void setYunwu(String yunwu)
	{
		this.yunwu = yunwu;
	}

	public int getWuxingID()
	{
		return wuxingID;
	}

	public void setWuxingID(int wuxingID)
	{
		this.wuxingID = wuxingID;
	}

	public Word getJianTi()
	{
		return jianTi;
	}

	public Word getFanTi()
	{
		return fanTi;
	}

	public String getWuXing()
	{
		return wuXing;
	}

	public String getPinYin()
	{
		return pinYin;
	}

    public int getShengXiaoXiJi()
    {
        return shengXiaoXiJi;
    }

    public String getJieShi()
	{
		return jieShi;
	}


	/**
	 * Cuts pinYin at the last comma found at an index of 10 or less, searching from index 1. For
	 * "zhong,chong,tong" the commas sit at 5 and 11, so "zhong" is returned. With no comma, or
	 * when the string ends within index 10, the whole string comes back, and "" returns "".
	 */
	public String simplifyPinYin() {
        int preIndex = 0;
        int neIndex = pinYin.length();
        // 截取到前 10 个字符内最后一个逗号处
        do {
            preIndex = pinYin.indexOf(",", preIndex+1);
            if (preIndex==-1) {
                preIndex=pinYin.length();
            }
            if (preIndex>10)
                break;
            neIndex = preIndex;
        }while (preIndex!=pinYin.length());
        return pinYin.substring(0,neIndex);
    }

    /**
     * Reads fanTi's stroke count whichever Word getSuitableWord would return.
     */
    public int getIdealBiHua() {
        return fanTi.biHua;
    }

    public Word getSuitableWord() {
       return (DataManager.getLanguage() != 0 && !"".equals(fanTi.zi.trim())) ? fanTi : jianTi;
    }

    @Override
    public WordInfo clone()
    {
        WordInfo o = null;
        try
        {
            // super.clone copies fields one by one, so both Word objects are replaced here to keep
            // edits to the copy's Words away from the original.
            o = (WordInfo) super.clone();
            o.jianTi = jianTi.clone();
            o.fanTi = fanTi.clone();
        } catch (CloneNotSupportedException e)
        {
            e.printStackTrace();
        }
        return o;
    }
}
