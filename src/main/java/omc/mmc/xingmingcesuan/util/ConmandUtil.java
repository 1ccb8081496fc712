/*
 * Static helpers that turn integer inputs (stroke counts, ages, years) into small integer codes or
 * rows of fixed Chinese labels, using modulo arithmetic and the rotated lookup tables in this
 * class. The grid methods fold a value into 1..5 with (value % 9 + 1) / 2 or (value % 10 + 1) / 2,
 * usually turning 0 into 5, and then compare two-digit codes such as 10*x+y. tranWuHeng and
 * getXuSuiMiMa write their result into the static fields wunum and num, so every caller shares
 * those fields and an input that matches no case returns whatever an earlier call left there. The
 * other methods keep their state in locals, and the label rows they return are the static arrays
 * themselves.
 */
package omc.mmc.xingmingcesuan.util;

import oms.mmc.util.L;

public class ConmandUtil {

	/**
	 * Result holder for tranWuHeng. It keeps its value between calls and starts at 0.
	 */
	private static int wunum;
	/**
	 * 长生表
	 */
	private static String[][] changShengTable = {
		{"冠带","臨官","帝旺","衰","病","死","绝","胎","養","長生"},
		{"臨官","帝旺","衰","病","死","绝","胎","養","長生","冠带"},
		{"帝旺","衰","病","死","绝","胎","養","長生","冠带","臨官"},
		{"衰","病","死","绝","胎","養","長生","冠带","臨官","帝旺"},
		{"病","死","绝","胎","養","長生","冠带","臨官","帝旺","衰"},
		{"死","绝","胎","養","長生","冠带","臨官","帝旺","衰","病"},
		{"绝","胎","養","長生","冠带","臨官","帝旺","衰","病","死"},
		{"胎","養","長生","冠带","臨官","帝旺","衰","病","死","绝"},
		{"養","長生","冠带","臨官","帝旺","衰","病","死","绝","胎"},
		{"長生","冠带","臨官","帝旺","衰","病","死","绝","胎","養"},
	};
	
	
	
	
	/**
	 * 年龄数
	 */
	private static int[] yearOffsets = {1, 10, 19, 28, 37, 46, 55, 64, 73};
	

	
	 /**
	  * Same contents as changShengTable[0]. changShengStagesRot1..9 equal table rows 1..9, each
	  * row turned one step further left, so reChangSheng(i) returns the array for row i.
	  */
	 public static String[] changShengStages= {"冠带","臨官","帝旺","衰","病","死","绝","胎","養","長生"};
	 
	 private static String[] changShengStagesRot1={"臨官","帝旺","衰","病","死","绝","胎","養","長生","冠带"};
	 private static String[] changShengStagesRot2={"帝旺","衰","病","死","绝","胎","養","長生","冠带","臨官"};
	 private static String[] changShengStagesRot3={"衰","病","死","绝","胎","養","長生","冠带","臨官","帝旺"};
	 private static String[] changShengStagesRot4={"病","死","绝","胎","養","長生","冠带","臨官","帝旺","衰"};
	 private static String[] changShengStagesRot5={"死","绝","胎","養","長生","冠带","臨官","帝旺","衰","病"};
	 private static String[] changShengStagesRot6={"绝","胎","養","長生","冠带","臨官","帝旺","衰","病","死"};
	 private static String[] changShengStagesRot7={"胎","養","長生","冠带","臨官","帝旺","衰","病","死","绝"};
	 private static String[] changShengStagesRot8={"養","長生","冠带","臨官","帝旺","衰","病","死","绝","胎"};
	 private static String[] changShengStagesRot9={"長生","冠带","臨官","帝旺","衰","病","死","绝","胎","養"};
	 
	 
	/**
	 * 计算气的含义
	 * 为九宫表,用于得到流年的命宫
	 */
	private static String[][] qiNameTable = {
		{"名","財","官","利","交","败","衰","煞","绝"},
		{"绝","名","財","官","利","交","败","衰","煞"},
		{"煞","绝","名","財","官","利","交","败","衰"},
		{"衰","煞","绝","名","財","官","利","交","败"},
		{"败","衰","煞","绝","名","財","官","利","交"},
		{"交","败","衰","煞","绝","名","財","官","利"},
		{"利","交","败","衰","煞","绝","名","財","官"},
		{"官","利","交","败","衰","煞","绝","名","財"},
		{"財","官","利","交","败","衰","煞","绝","名"},
	};
	
	/**
	 * Each qiNameRowN holds qiNameTable[N] with its first label repeated at index 9, giving ten
	 * entries where the table row has nine.
	 */
	public static String[] qiNameRow0={"名","財","官","利","交","败","衰","煞","绝","名"};
	private static String[] qiNameRow1={"绝","名","財","官","利","交","败","衰","煞","绝"};
	private static String[] qiNameRow2={"煞","绝","名","財","官","利","交","败","衰","煞"};
	private static String[] qiNameRow3={"衰","煞","绝","名","財","官","利","交","败","衰"};
	private static String[] qiNameRow4={"败","衰","煞","绝","名","財","官","利","交","败"};
	private static String[] qiNameRow5={"交","败","衰","煞","绝","名","財","官","利","交"};
	private static String[] qiNameRow6={"利","交","败","衰","煞","绝","名","財","官","利"};
	private static String[] qiNameRow7={"官","利","交","败","衰","煞","绝","名","財","官"};
	private static String[] qiNameRow8={"財","官","利","交","败","衰","煞","绝","名","財"};
	
	/**
	 * Shared result holder written by getXuSuiMiMa. The local num in the other methods hides it.
	 */
	private static int num = 0;


	private static boolean enabled=true;


	/**
	 * Maps a digit 0..9 to 0..4 in pairs: 0 and 9 give 1, 1-2 give 2, 3-4 give 3, 5-6 give 4, 7-8
	 * give 0. Any other input leaves wunum unchanged and returns its previous value.
	 */
	public static int tranWuHeng(int num) {
		if (num == 0 || num == 9) {
			wunum = 1;
		} else if (num == 1 || num == 2) {
			wunum = 2;
		} else if (num == 3 || num == 4) {
			wunum = 3;
		} else if (num == 5 || num == 6) {
			wunum = 4;
		} else if (num == 7 || num == 8) {
			wunum = 0;
		}
		return wunum;
	}
	
	
	/**
	 * yearOffsets is 1 + 9k for k = 0..8. For each offset in turn, tests offset+tian, +ren, +di,
	 * +wai, +zong against S and returns 20, 30, 40, 50 or 10 on the first hit. An earlier offset
	 * wins over a higher-priority grid: S=19, tian=9, ren=18 matches ren at offset 1 and returns
	 * 30, not tian at offset 10. With no hit, the result is S % 10.
	 */
	public static int getXuSuiMiMa(int S,int tian,int ren,int di,int wai,int zong){
		for(int i=0;i<yearOffsets.length;i++){
			if(yearOffsets[i]+tian==S){
				num=20;
				break;
			}else if(yearOffsets[i]+ren==S){
				num=30;
				break;
			}else if(yearOffsets[i]+di==S){
				num=40;
				break;
			}else if(yearOffsets[i]+wai==S){
				num=50;
				break;
			}else if(yearOffsets[i]+zong==S){
				num=10;
				break;
			}else{
				num=S%10;
			}
		}
		return num;
	}
	
	
	/**
	 * 管理密码 命名数 。
	 * 
	 * @param bihua 笔画
	 * @param ren	 人格
	 * @param di		地格
	 * @param wunum1	天人格五行
	 * @param wunum	地格五行
	 */
	public static int getGuanLiMiMA(int bihua,int ren,int di,String wunum1,String wunum){
		int A = 0;
		int B = 0;
		int C = 1;
		int num = 0;
		// A carries bihua mod 9 in the thousands place, with remainder 0 mapped to 9000: bihua=22
		// gives 4000, bihua=18 gives 9000.
		if(bihua%9*1000==0){
			A = 9000;
		}else{
			A = bihua%9*1000;
		}
		
		// Only the chosen string is parsed; when the lookup found none there is no code (0).
		if((ren%10 == di%10 ? wunum1 : wunum) == null){
			return 0;
		}
		// The string is chosen by whether ren and di end in the same digit. Integer.valueOf throws
		// NumberFormatException on non-numeric text.
		if(ren%10 == di%10){
			B = Integer.valueOf(wunum1);
		}else{
			B = Integer.valueOf(wunum);
		}
		
		
		// C is 1 only when B is 1 or 101 and ren%9 and di%9 are 3 apart on a 9-step circle. ren=1,
		// di=7 gives Z=6, then K1=9-6=3, so C=1. The total for bihua=22, B=101 and C=1 is 4102.
		if(B == 1 || B == 101){
			int X = ren%9;
			int Y = di%9;
			
			int Z = Math.abs(X-Y);
			
			int K1 = 0;
			if(Z > 4){
				K1 = 9-Z;
			}else{
				K1 = Z;
			}
			
			if(K1 != 3){
				C = 0;
			}
		}else{
			C = 0;
		}
		
		 num = A+B+C;
		return num;
	}
	
	
	/**
	 * 流年与运对配
	 * 
	 * @param zong 总格
	 * @param xusui 虚岁
	 * 
	 */
	public static int getLiuNianYuNum(int zong,int xusui){
		int A = 0;
		int B = 0;
		A = zong%10;
		B = xusui%10;
		// Adding 10 keeps this in 0..9 for non-negative inputs: zong=23, xusui=31 gives 8. A
		// negative result makes the changShengStages[num] lookup throw.
		int num = (10 - A+B)%10;
		String s = changShengStages[num];
		return num;
	}
	
	/**
	 * 流年与气对配
	 * 
	 * @param zong 	总格
	 * @param now 当前年
	 * @param old 对比年
	 */
	public static int getLiuNianQiNum(int zong,int now,int old){
		// Because each qiNameTable row is the one above turned right by one, the result equals (Y
		// - A + 9) % 9. zong=23 gives row 5, and now-old=3 gives column 3, "煞", so the result is
		// 7. A negative year difference gives a negative index and throws.
		int A = zong%9;
		int Y = (now-old)%9;
		String qiName = qiNameTable[A][Y];
		int num = tranQiName(qiName);
		return num;
	}
	/**
	 * Returns a label's position in qiNameTable[0], 0..8. Any other string gives 0, and null
	 * throws.
	 */
	public static int tranQiName(String name){
		int num = 0;
		if(name.equals("名")){
			num=0;
		}else if(name.equals("財")){
			num=1;
		}else if(name.equals("官")){
			num=2;
		}else if(name.equals("利")){
			num=3;
		}else if(name.equals("交")){
			num=4;
		}else if(name.equals("败")){
			num=5;
		}else if(name.equals("衰")){
			num=6;
		}else if(name.equals("煞")){
			num=7;
		}else if(name.equals("绝")){
			num=8;
		}
		return num;
	}
	
	/**
	 * 流年婚姻宫
	 * 
	 * @param di 地格
	 * @param wai 外格
	 * @param nowYear 当前年
	 * @param oldYear 对比年
	 * 
	 */
	public static int getLiuNianHunYinGong(int di,int wai,int nowYear,int oldYear,int xusui){
		int D = 0;
		int Y = 0;
		String qiName = "";
		int num = 0;
	
		// Same lookup as getLiuNianQiNum, with di%9 choosing the row in place of zong.
		D = di%9;
		
		Y = (nowYear-oldYear)%9;
		
		qiName = qiNameTable[D][Y];
		
		num = tranQiName(qiName);
		
		return num;
	}
	
	/**
	 * 流年年龄与地格判断
	 * 
	 * @param di 地格
	 * @param xusui 虚岁
	 * 
	 */
	public static int getLiuNianHunYinGong1(int di,int xusui){
		// Returns 9 when xusui - di is one of 1, 10, ..., 73. For example, di=12 and xusui=31
		// match the offset 19.
		int num = 0;
		for(int i=0;i<yearOffsets.length;i++){
			if(xusui==(yearOffsets[i]+di)){
				num=9;
			}
		}
		return num;
	}
	
	/**
	 * 流年年龄与外格判断
	 * 
	 * @param wai 外格
	 * @param xusui 虚岁
	 */
	public static int getLiuNianHunYinGong2(int wai,int xusui){
		// Same test as getLiuNianHunYinGong1 against wai, returning 10 on a match.
		int num = 0;
		for(int i=0;i<yearOffsets.length;i++){
			if(xusui==(yearOffsets[i]+wai)){
				num=10;
			}
		}
		return num;
	}
	
	/**
	 * 婚恋配对
	 * 
	 * @param ren1	 对比人1 人格笔画数
	 * @param di1 	对比人1 地格笔画数
	 * @param ren2 	对比人2 人格笔画数
	 * @param di2 	对比人2 地格笔画数
	 * 
	 */
	public static int getHunLianPeiDui1(int ren1,int di1,int ren2,int di2){
		int num = 0;
		int i1 = 0;
		int j1 = 0;
		int i2 = 0;
		int j2 = 0;
		// Folding maps remainders 1-2 to 1, 3-4 to 2, 5-6 to 3, 7-8 to 4 and 0 to 0, which the
		// checks below turn into 5.
		i1 =(ren1%9+1)/2;
		j1 =(di1%9+1)/2;
		i2 =(ren2%9+1)/2;
		j2 =(di2%9+1)/2;
		
		if(i1==0){
			i1=5;
		}
		
		if(j1==0){
			j1=5;
		}
		
		if(i2==0){
			i2=5;
		}
		
		if(j2==0){
			j2=5;
		}
		
		L.d("getHunLianPeiDui1", i1+" "+j1+" "+i2+" "+j2+" ");
		
		// Returns 1 when person 2's folded (ren, di) equals person 1's pair, either swapped or in
		// the same order.
		if((i1==j2&&j1==i2)||(i2==i1&&j1==j2)){
			num=1;
		}
		
		return num;
	}
	
	
	/**
	 * 婚恋配对
	 * 
	 * @param ren1			对比人1 人格笔画数
	 * @param di1			对比人1 地格笔画数
	 * @param zong1		对比人1 总格笔画数
	 * @param ren2			对比人2 人格笔画数
	 * @param di2			对比人2 地格笔画数
	 * @param zong2		对比人2 总格笔画数
	 */
	public static int getHunLianPeiDui2(int ren1,int di1,int zong1,int ren2,int di2,int zong2){
		int num = 0;
		int i=0;
		int j=0;
		int z=0;
		i=ren1%9;
		j=zong1%9;
		z=di2%9;
		
		L.d("坐入", ren1+" "+di1+" "+zong1+" "+ren2+" "+di2+" "+zong2);
		L.d("坐入", i+" "+j+" "+z+" ");
		
		// Returns 2 when di2 % 9 equals ren1 % 9 or zong1 % 9. The other arguments are only
		// logged.
		if(z==i||z==j){
			num=2;
		}
		
		return num;
	}
	
	
	/**
	 *　婚恋配对
	 * 
	 * @param tian1	对比人1 天格笔画数
	 * @param ren1		对比人1	人格笔画数
	 * @param di1		对比人1	地格笔画数
	 * @param tian2	对比人2 天格笔画数
	 * @param ren2		对比人2	人格笔画数
	 * @param di2		对比人2 地格笔画数
	 * 
	 */
	public static int getHunLianPeiDui3(int tian1,int ren1,int di1,int tian2,int ren2,int di2){
		int num = 0;
		int[] S = {12,23,34,45,51,21,32,43,54,15};
		int[] S0 = {12,23,34,45,51};
		int[] S1 = {21,32,43,54,15};
		
		int i=0;
		int j=0;
		int k=0;
		int x=0;
		int y=0;
		
		// Person 1's tian, ren and di fold through % 10 and person 2's ren and di through % 9.
		// Remainder 0, and also 9 under % 10, ends as 5.
		i=(tian1%10+1)/2;
		j=(ren1%10+1)/2;
		k=(di1%10+1)/2;
		x=(ren2%9+1)/2;
		y=(di2%9+1)/2;
		
		if(i==0){
			i=5;
		}
		if(j==0){
			j=5;
		}
		if(k==0){
			k=5;
		}
		if(x==0){
			x=5;
		}
		if(y==0){
			y=5;
		}
	
		// Values 1..5 on a circle are adjacent when they differ by 1 or 4. Only a non-adjacent
		// pair is compared; an adjacent one leaves the result 0 without trying the swapped roles.
		int z = Math.abs(x-y);
		if(z != 1&&z != 4){
			if((x == i && y == j)||(x == j && y == i)){
				num = 3;
			}else if((x == j && y == k)||(x == k && y == j)){
				num = 3;
			}else{
				// 换另一方再比较
				i=(tian2%10+1)/2;
				j=(ren2%10+1)/2;
				k=(di2%10+1)/2;
				x=(ren1%9+1)/2;
				y=(di1%9+1)/2;
				
				if(i==0){
					i=5;
				}
				if(j==0){
					j=5;
				}
				if(k==0){
					k=5;
				}
				if(x==0){
					x=5;
				}
				if(y==0){
					y=5;
				}
				
				z = Math.abs(x-y);
				// The pair is encoded as r=10*x+y, and the entry after it in S, with index 4
				// wrapping to 0, selects codes from S0 and S1. x=3, y=4 gives r=34 at index 2, so
				// n=3 and the match needs a tian-ren or ren-di code of 45 or 54.
				if(z == 1&&y==4){
					int r = 10*x+y;
					for(int l=0;l<S.length;l++){
						if(r==S[l]){
							int m = l;
							int n = 0;
							if(m==4){
								n=0;
							}else{
								n=m+1;
							}
							if(n>5){
								n=n-5;
							}
							if(S0[n]==10*i+j||S1[n]==10*i+j){
								num = 3;
							}else if(S0[n]==10*j+k||S1[n]==10*j+k){
								num = 3;
							}
							
						}
					}
				}else if((x == i && y == j)||(x == j && y == i)){
					num = 3;
				}else if((x == j && y == k)||(x == k && y == j)){
					num = 3;
				}else{
					num = 0;
				}
			}
		}
		
		
		return num;
	}
	

	
	/**
	 * 婚恋配对
	 * 
	 * @param ren1			对比人1 人格笔画数
	 * @param di1			对比人1 地格笔画数
	 * @param zong1		对比人1 总格笔画数
	 * @param ren2			对比人2 人格笔画数
	 * @param di2			对比人2 地格笔画数
	 * @param zong2		对比人2 总格笔画数
	 */
	public static int getHunLianPeiDui5(int ren1,int di1,int zong1,int ren2,int di2,int zong2){
		int num = 0;
		int i = 0;
		int j = 0;
		int k = 0;
		
		i = Math.abs(ren1%9-di1%9);
		j = Math.abs(ren2%9-di2%9);
		k = Math.abs(zong1%9-zong2%9);
		
		L.d(i+" "+j+" "+" "+k);
		
		// Returns 5 when the gap between the zong remainders equals either person's ren-di gap.
		// ren1=10, di1=14 gives 4, and zong1=20, zong2=24 also give 4.
		if(i == k || j == k){
			num = 5;
		}
	
		return num;
	}
	
	
	/**
	 * 婚恋配对
	 * 
	 * @param ren1	 对比人1 人格笔画数
	 * @param di1 	对比人1 地格笔画数
	 * @param ren2 对比人2 人格笔画数
	 * @param di2 	对比人2 地格笔画数
	 */
	public static int getHunLianPeiDui6(int ren1,int di1,int ren2,int di2){
		int num = 0;
		int i1 = 0;
		int j1 = 0;
		int i2 = 0;
		int j2 = 0;
		// Unlike the other methods, a remainder of 0 stays 0 here. The first pass treats person 2
		// as the pair whose ren and di fold equal.
		i1 =(ren2%9+1)/2;
		j1 =(di2%9+1)/2;
		i2 =(ren1%9+1)/2;
		j2 =(di1%9+1)/2;
		
			// Returns 6 when one person's folds are equal and the other's are equal too, or ren is
			// one step after di on the 1..5 circle (difference 1, or -4 for 1 after 5). The else
			// branch repeats the test with the roles swapped.
			if(i1==j1&&i2==j2){
				num=6;
			}else if(i1==j1&&(i2-j2==1||i2-j2==-4)){
				num=6;
			}else{
				i1 =(ren1%9+1)/2;
				j1 =(di1%9+1)/2;
				i2 =(ren2%9+1)/2;
				j2 =(di2%9+1)/2;
				if(i1==j1&&i2==j2){
					num=6;
				}else if(i1==j1&&(i2-j2==1||i2-j2==-4)){
					num=6;
				}
			}
		
		return num;
	}
	
	/**
	 * 婚恋配对
	 * 
	 * @param tian1		对比人1 天格笔画数
	 * @param ren1		对比人1 人格笔画数
	 * @param di1		对比人1 地格笔画数
	 * @param tian2	对比人2 天格笔画数
	 * @param ren2		对比人2 人格笔画数
	 * @param di2		对比人2 地格笔画数
	 */
	public static int getHunLianPeiDui4(int tian1,int ren1,int di1,int tian2,int ren2,int di2){
		int num = 0;
		
		int S0[][] = {{12,23,34,45,51},{21,32,43,54,15}};
		int S1[] = {11,22,33,44,55};
		int S2[][] = {{13,35,52,24,41},{31,53,25,42,14}};
		
		int[] S = {12,23,34,45,51,21,32,43,45,15,11,22,33,44,55,31,42,53,14,25,13,24,35,42,52};
		int A[] = new int[2];
		int B[] = new int[2];
		
		boolean isRun = false;
		
		int A0 = 0;
		int A1 = 0;
		int A2 = 0;
		int A3 = 0;
		int B0 = 0;
		int B1 = 0;
		int B2 = 0;
		int B3 = 0;
		
		int i=0;
		// Each code is built as tens digit from the upper value and units from the lower one. Here
		// a zero tens fold becomes 50 and a zero units fold becomes 5.
		if((tian1%10+1)/2*10==0){
			A0=50;
		}else{
			A0=(tian1%10+1)/2*10;
		}
		
		if((ren1%10+1)/2==0){
			A1=5;
		}else{
			A1=(ren1%10+1)/2;
		}
		
		if((ren1%10+1)/2*10==0){
			A2=50;
		}else{
			A2=(ren1%10+1)/2*10;
		}
		
		if((di1%10+1)/2==0){
			A3=5;
		}else{
			A3=(di1%10+1)/2;
		}
		
		if((tian2%10+1)/2*10==0){
			B0=50;
		}else{
			B0=(tian2%10+1)/2*10;
		}
		
		if((ren2%10+1)/2==0){
			B1=5;
		}else{
			B1=(ren2%10+1)/2;
		}
		
		if((ren2%10+1)/2*10==0){
			B2=50;
		}else{
			B2=(ren2%10+1)/2*10;
		}
		
		if((di2%10+1)/2==0){
			B3=5;
		}else{
			B3=(di2%10+1)/2;
		}
		
		
		// A[0] is person 1's tian-ren code and A[1] the ren-di code; B holds the same pair for
		// person 2.
		A[0]=A0+A1;
		A[1]=A2+A3;
		B[0]=B0+B1;
		B[1]=B2+B3;
		
		/*
		 *  A0 A1
		 *	A2 A3
		 */
		
		for(i=0;i<S0.length;i++){
			for(int j=0;j<S0[i].length;j++){
				if(A[1]==S0[i][j]||A[0]==S0[i][j]){
					if(!isRun){
						int N;
						int m=j;
						int M;
						// For a match at position m, N=(m+1)%5 and M=(m+2)%5. A[0]=23 matches S0
						// at m=1, giving N=2 and M=3, so a B code of 34, 45, 43 or 54 yields 4.
						if(m==4){
							N=0;
						}else{
							N=m+1;
						}
						if(m+2-4>0){
							M=m+1-4;
						}else{
							M=m+2;
						}
						for(int k=0;k<B.length;k++){
							if(B[k]==S0[0][N]||B[k]==S0[0][M]||B[k]==S0[1][M]||B[k]==S0[1][N]){
								num=4;
								isRun=true;
							}
						}
					}
				}
			}
		}
		
		// Same two-ahead test over the double codes 11..55, then over S2's pairs two apart below.
		// isRun stops further checks once 4 is set.
		for(i=0;i<S1.length;i++){
			if(A[0]==S1[i]||A[1]==S1[i]){
				if(!isRun){
					int N;
					int m=i; 
					int M;
					if(m==4){
						N=0;
					}else{
						N=m+1;
					}
					if(m+2-4>0){
						M=m+1-4;
					}else{
						M=m+2;
					}
					for(int k=0;k<B.length;k++){
						if(B[k]==S1[N]||B[k]==S1[M]){
							num=4;
							isRun=true;
						}
					}
				}
			}
		}
		
		for(i=0;i<S2.length;i++){
			for(int j=0;j<S2[i].length;j++){
				if(A[0]==S2[i][j]||A[1]==S2[i][j]){
					if(!isRun){
						int N;
						int m=j;
						int M;
						if(m==4){
							N=0;
						}else{
							N=m+1;
						}
						if(m+2-4>0){
							M=m+1-4;
						}else{
							M=m+2;
						}
						for(int k=0;k<B.length;k++){
							if(B[k]==S2[0][N]||B[k]==S2[0][M]||B[k]==S2[1][N]||B[k]==S2[1][M]){
								num=4;
								isRun=true;
							}
						}
					}
				}
			}
		}
		
		return num;
	}
	

	/**
	 * Person 1's ren and di fold through % 9 and everyone else's through % 10, with no 0-to-5
	 * replacement. If person 1's pair is adjacent, its code in S picks the next entry, as in
	 * getHunLianPeiDui3, and is matched against person 2's tian-ren or ren-di code. If that fails,
	 * or if person 1's pair is not adjacent, the same check runs with the two people swapped.
	 */
	public static int getHunLianPeiDui33(int tian1,int ren1,int di1,int tian2,int ren2,int di2){
		int num = 0;
		int[] S = {12,23,34,45,51,21,32,43,54,15};
		int S1[] = {12,23,34,45,51};
		int S2[] = {21,32,43,54,15};
		
		int x=0;
		int y=0;
		int i=0;
		int j=0;
		int k=0;
	
		x=(ren1%9+1)/2;
		y=(di1%9+1)/2;
		i=(tian2%10+1)/2;
		j=(ren2%10+1)/2;
		k=(di2%10+1)/2;
	
		int z = Math.abs(x-y);
		
		if(z == 1||z==4){
			int r = 10*x+y;
			for(int l=0;l<S.length;l++){
				if(r==S[l]){
					//内动了
					int M = l;
					int N = 0;
					if(M==4){
						N=0;
					}else{
						N=M+1;
					}
					if(N>=5){
						N=N-5;
					}
					if((S1[N]==10*i+j)||(S2[N]==10*i+j)){
						num = 3;
					}else if((S1[N]==10*j+k||S2[N]==10*j+k)){
						num = 3;
					}else{
						x=(ren2%9+1)/2;
						y=(di2%9+1)/2;
						i=(tian1%10+1)/2;
						j=(ren1%10+1)/2;
						k=(di1%10+1)/2;
			
						z = Math.abs(x-y);
						
						if(z == 1||z==4){
							int r1 = 10*x+y;
							for(int l1=0;l1<S.length;l1++){
								if(r1==S[l1]){
									//内动了
									M = l1;
									if(M==4){
										N=0;
									}else{
										N=M+1;
									}
									if(N>=5){
										N=N-5;
									}
									if((S1[N]==10*i+j)||(S2[N]==10*i+j)){
										num = 3;
									}else if((S1[N]==10*j+k||S2[N]==10*j+k)){
										num = 3;
									}
								}
							}	
						}
						
						
					}
					
					
				}
			}
			
			
			
		}else{
			//外动
			x=(ren2%9+1)/2;
			// The outside case repeats the lookup with person 2's ren-di pair and person 1's tian,
			// ren and di.
			y=(di2%9+1)/2;
			i=(tian1%10+1)/2;
			j=(ren1%10+1)/2;
			k=(di1%10+1)/2;
			
			z = Math.abs(x-y);
			
			if(z == 1||z==4){
				int r1 = 10*x+y;
				for(int l1=0;l1<S.length;l1++){
					if(r1==S[l1]){
						//内动了
						int M = l1;
						int N = 0;
						if(M==4){
							N=0;
						}else{
							N=M+1;
						}
						if(N>=5){
							N=N-5;
						}
						if((S1[N]==10*i+j)||(S2[N]==10*i+j)){
							num = 3;
						}else if((S1[N]==10*j+k||S2[N]==10*j+k)){
							num = 3;
						}
					}
				}	
			}
		}
		
		
		return num;
	}
	
	/**
	 * 流年命宫
	 */
	public static String[] liuNianMingGong(String str){
		// Finds the qiNameTable row whose column 1 equals str. Those labels are distinct, so at
		// most one row matches, and the result is null if none does.
		String[] s = null;
		for(int i=0;i<qiNameTable.length;i++){
			if(qiNameTable[i][1].equals(str)){
				s = reMingGong(i);
			}
		}
		return s;
	}
	/**
	 * Hands back the static row array itself, so writing into the result changes it for later
	 * callers. An index outside 0..8 gives null.
	 */
	public static String[] reMingGong(int i){
		String[] str = null;
		if(i==0){
			str = qiNameRow0;
		}else if(i==1){
			str = qiNameRow1;
		}else if(i==2){
			str = qiNameRow2;
		}else if(i==3){
			str = qiNameRow3;
		}else if(i==4){
			str = qiNameRow4;
		}else if(i==5){
			str = qiNameRow5;
		}else if(i==6){
			str = qiNameRow6;
		}else if(i==7){
			str = qiNameRow7;
		}else if(i==8){
			str = qiNameRow8;
		}
		
		return str;
	}
	
	/**
	 * 流年长生
	 */
	public static String[] liuNianChangSheng(String str){
		// Column 1 of changShengTable is distinct per row: "帝旺" selects row 1 and returns
		// changShengStagesRot1. Unknown text gives null.
		String[] s = null;
		for(int i=0;i<changShengTable.length;i++){
			if(changShengTable[i][1].equals(str)){
				s = reChangSheng(i);
			}
		}
		return s;
	}
	
	/**
	 * Returns the shared static array for row i, or null outside 0..9.
	 */
	public static String[] reChangSheng(int i){
		String[] str = null;
		if(i==0){
			str = changShengStages;
		}else if(i==1){
			str = changShengStagesRot1;
		}else if(i==2){
			str = changShengStagesRot2;
		}else if(i==3){
			str = changShengStagesRot3;
		}else if(i==4){
			str = changShengStagesRot4;
		}else if(i==5){
			str= changShengStagesRot5;
		}else if(i==6){
			str= changShengStagesRot6;
		}else if(i==7){
			str= changShengStagesRot7;
		}else if(i==8){
			str= changShengStagesRot8;
		}else if(i==9){
			str= changShengStagesRot9;
		}
		return str;
	}
	
	/**
	 * 密码值
	 */
	public static String[] reMimiStr(int num){
		// Adds num to each age offset as text: num=3 gives "4", "13", "22" and so on up to "76".
		String[] str = new String[]{
				yearOffsets[0]+num+"",
				yearOffsets[1]+num+"",
				yearOffsets[2]+num+"",
				yearOffsets[3]+num+"",
				yearOffsets[4]+num+"",
				yearOffsets[5]+num+"",
				yearOffsets[6]+num+"",
				yearOffsets[7]+num+"",
				yearOffsets[8]+num+""
		};
		return str;
	}

	/**
	 * 2014 gives 0, 2015 gives 1, and every other year gives 0.
	 */
	public static int reYearNum(int type) {
		int num=0;
		if(type==2014){
			num=0;
		}else if(type==2015){
			num=1;
		}else if(type==2015){
			num=2;
		}else if(type==2015){
			num=3;
		}
		return num;
	}
	
}
