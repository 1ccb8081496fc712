package omc.mmc.xingmingcesuan.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The numerology rules the readings rest on. Stroke counts group as (n%10+1)/2 (or %9), so
 * 1-2 → 1, 3-4 → 2, 5-6 → 3, 7-8 → 4, 9-0 → 5; ages step by 9 from 1 (1, 10, 19, … 73).
 */
public class ConmandUtilTest {

	@Test
	public void lastDigitOfAStrokeCountGivesItsElement() {
		// 0 metal, 1 water, 2 wood, 3 fire, 4 earth: 1-2 wood, 3-4 fire, 5-6 earth, 7-8 metal, 9-0 water
		int[] element = { 1, 2, 2, 3, 3, 4, 4, 0, 0, 1 };
		for (int digit = 0; digit < 10; digit++) {
			assertEquals("digit " + digit, element[digit], ConmandUtil.tranWuHeng(digit));
		}
	}

	@Test
	public void ageCodeNamesTheGridWhoseCountPlusAnAgeStepIsTheAge() {
		// tian 12 + 10 = 22: the heaven grid (20)
		assertEquals(20, ConmandUtil.getXuSuiMiMa(22, 12, 5, 6, 7, 8));
		// ren 5 + 19 = 24: the person grid (30); tian 12 meets no step to 24
		assertEquals(30, ConmandUtil.getXuSuiMiMa(24, 12, 5, 6, 7, 8));
		// no grid meets 35 (tian 10 + 10 is 20, not the age): the age's last digit
		assertEquals(5, ConmandUtil.getXuSuiMiMa(35, 10, 5, 6, 8, 9));
		// the ages a grid of 3 marks
		assertArrayEquals(new String[] { "4", "13", "22", "31", "40", "49", "58", "67", "76" },
				ConmandUtil.reMimiStr(3));
	}

	@Test
	public void managementCodeAddsSurnameThousandsElementCodeAndDistanceMark() {
		// 13%9=4 → 4000; ren 13 and di 7 end differently → wunum "1"; 4 and 7 are 3 apart on nine → +1
		assertEquals(4002, ConmandUtil.getGuanLiMiMA(13, 13, 7, null, "1"));
		// 18%9=0 → 9000; ren 13 and di 3 end alike → wunum1 "2"; no mark for 2
		assertEquals(9002, ConmandUtil.getGuanLiMiMA(18, 13, 3, "2", null));
		// the lookup found no element code: no code
		assertEquals(0, ConmandUtil.getGuanLiMiMA(13, 13, 7, "2", null));
	}

	@Test
	public void yearlyLuckStageStepsWithTheAgeFromTheTotalGrid() {
		// (10 - 23%10 + 31%10) % 10
		assertEquals(8, ConmandUtil.getLiuNianYuNum(23, 31));
		assertEquals(9, ConmandUtil.getLiuNianYuNum(20, 29));
		// each stage's strip holds that stage second
		for (String stage : ConmandUtil.changShengStages) {
			assertEquals(stage, ConmandUtil.liuNianChangSheng(stage)[1]);
		}
	}

	@Test
	public void yearlyQiComesFromTheTotalGridAndTheYearsSinceTheRegionYear() {
		// row 23%9=5, column (2024-2014)%9=1 → "败", the sixth name
		assertEquals(5, ConmandUtil.getLiuNianQiNum(23, 2024, 2014));
		// row 0, column 0 → "名"
		assertEquals(0, ConmandUtil.getLiuNianQiNum(18, 2023, 2014));
		for (int i = 0; i < 9; i++) {
			String name = ConmandUtil.qiNameRow0[i];
			assertEquals(i, ConmandUtil.tranQiName(name));
			assertEquals(name, ConmandUtil.liuNianMingGong(name)[1]);
		}
	}

	@Test
	public void yearlyMarriageCodesComeFromTheEarthGridAndTheAgeSteps() {
		// row 7, column (2024-2015)%9=0 → "官"
		assertEquals(2, ConmandUtil.getLiuNianHunYinGong(16, 3, 2024, 2015, 30));
		// di 5: ages 6, 15, … 78
		assertEquals(9, ConmandUtil.getLiuNianHunYinGong1(5, 15));
		assertEquals(0, ConmandUtil.getLiuNianHunYinGong1(5, 16));
		// wai 3: ages 4, 13, … 76
		assertEquals(10, ConmandUtil.getLiuNianHunYinGong2(3, 76));
		assertEquals(0, ConmandUtil.getLiuNianHunYinGong2(3, 75));
	}

	@Test
	public void pairing1MatchesWhenThePersonAndEarthGroupsMeetEitherWay() {
		// groups 5,2 and 2,5 (9 and 18 are group 5)
		assertEquals(1, ConmandUtil.getHunLianPeiDui1(9, 3, 4, 18));
		// groups 1,2 and 1,2
		assertEquals(1, ConmandUtil.getHunLianPeiDui1(1, 3, 2, 4));
		// groups 1,2 and 3,4
		assertEquals(0, ConmandUtil.getHunLianPeiDui1(1, 3, 5, 7));
	}

	@Test
	public void pairing2MatchesWhenTheSecondEarthGridMeetsTheFirstPersonOrTotal() {
		assertEquals(2, ConmandUtil.getHunLianPeiDui2(10, 4, 20, 5, 19, 30)); // 19 ≡ 10 (mod 9)
		assertEquals(2, ConmandUtil.getHunLianPeiDui2(10, 4, 20, 5, 11, 30)); // 11 ≡ 20
		assertEquals(0, ConmandUtil.getHunLianPeiDui2(10, 4, 20, 5, 12, 30));
	}

	@Test
	public void pairing3MatchesAnotherGridPairOnlyWhenTheGroupsAreNotNeighbours() {
		// person 2's groups 1,3 are person 1's heaven and person groups 1,3
		assertEquals(3, ConmandUtil.getHunLianPeiDui3(1, 5, 7, 9, 1, 5));
		// person 2's groups 1,2 are neighbours: no match, though person 1 has 1,2
		assertEquals(0, ConmandUtil.getHunLianPeiDui3(1, 3, 7, 9, 1, 3));
		// the other way round: person 1's groups 1,1 are person 2's heaven and person groups
		assertEquals(3, ConmandUtil.getHunLianPeiDui3(1, 1, 1, 1, 1, 5));
		// the other way round, neighbours: person 1's groups 3,4 step on to 4,5, person 2's heaven and person groups
		assertEquals(3, ConmandUtil.getHunLianPeiDui3(1, 5, 7, 7, 9, 3));
	}

	@Test
	public void pairing4MatchesWhenTheSecondCodeIsOneOrTwoStepsOnInTheCycle() {
		// heaven 10 is group 5: code 51; the next in the cycle is 12 (heaven 1, person 3)
		assertEquals(4, ConmandUtil.getHunLianPeiDui4(10, 1, 1, 1, 3, 7));
		// code 45 (heaven 7, person 9); two on is 12 (heaven 2 is group 1, person 3)
		assertEquals(4, ConmandUtil.getHunLianPeiDui4(7, 9, 9, 2, 3, 7));
		// codes 23 and 33 are not followed by 21 and 14
		assertEquals(0, ConmandUtil.getHunLianPeiDui4(3, 5, 5, 3, 1, 7));
	}

	@Test
	public void pairing5MatchesWhenAPersonsOwnGapEqualsTheGapOfTheTotals() {
		// gaps 2 and 0; totals 20 and 13 are 2 apart
		assertEquals(5, ConmandUtil.getHunLianPeiDui5(3, 5, 20, 1, 1, 13));
		// gaps 1 and 0
		assertEquals(0, ConmandUtil.getHunLianPeiDui5(3, 4, 20, 1, 1, 13));
	}

	@Test
	public void pairing6MatchesWhenOneIsBalancedAndTheOtherEqualOrOneAhead() {
		// person 2 groups 1,1; person 1 groups 2,1
		assertEquals(6, ConmandUtil.getHunLianPeiDui6(3, 1, 1, 2));
		// person 1 groups 0,4 wrap round
		assertEquals(6, ConmandUtil.getHunLianPeiDui6(9, 7, 1, 2));
		// person 1 groups 1,2 are one behind, and person 1 is not balanced for the other way
		assertEquals(0, ConmandUtil.getHunLianPeiDui6(1, 3, 1, 2));
	}

	@Test
	public void pairing33MatchesTheNextCyclePairAfterNeighbouringGroups() {
		// person 1 groups 1,2 (pair 12); next pair 23: person 2 heaven 3, person 5
		assertEquals(3, ConmandUtil.getHunLianPeiDui33(4, 1, 3, 3, 5, 9));
		// the pair 23 is absent
		assertEquals(0, ConmandUtil.getHunLianPeiDui33(4, 1, 3, 1, 1, 9));
	}
}
