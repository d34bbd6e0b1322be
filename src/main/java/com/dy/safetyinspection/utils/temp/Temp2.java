/*
 * Builds a sort key for each item from keywords found in its name and returns the items in
 * ascending key order. paixuList tests every item against the tier-1 keywords; each hit adds a
 * weight to the item's number and calls No2, which, for all but the first two tier-1 keywords,
 * chains through No3, No4 and No5, each tier adding a smaller weight (100000000, 1000000, 10000,
 * 100, 1). The numbers change in place on the caller's objects, so calling again on the same
 * objects adds the weights a second time.
 */
package com.dy.safetyinspection.utils.temp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Temp2 {
    /**
     * A name containing entry j gets (j + 1) * 100000000 added; with 9 entries the largest tier-1
     * weight is 900000000, which still fits in an int.
     */
    private String[] biaozhun1 = new String[]{"箱式变压器", "配电室", "教学楼", "办公楼", "实验楼", "综合楼", "体育场馆", "公寓楼", "操场"};
    private String[] biaozhun2_1 = new String[]{"箱变整体", "高压柜", "干式变压器", "油侵式变压器", "电容柜", "低压柜"};
    private String[] biaozhun2_2 = new String[]{"高压柜", "干式变压器", "油侵式变压器", "电容柜", "低压柜", "动力柜", "配电箱"};
    private String[] biaozhun2_3 = new String[]{"一层", "二层", "三层", "四层", "五层", "六层"};
    private String[] biaozhun3 = new String[]{"教室", "办公室#", "实验室", "活动室", "器材室", "会议室", "储藏室", "厨房", "餐厅", "洗漱室", "热水间", "卫生间", "楼道", "楼梯间", "管井", "电井"};
    private String[] biaozhun4 = new String[]{"动力柜", "配电箱", "消防配电箱", "控制柜", "回路箱", "设备空开箱"};
    private String[] biaozhun4_1 = new String[]{"箱变整体", "高压柜", "干式变压器", "油侵式变压器", "电容柜", "低压柜", "动力柜", "配电箱", "消防配电箱", "控制柜", "回路箱", "设备空开箱"};
    private String[] biaozhun5 = new String[]{"1#", "2#", "3#", "4#", "5#", "6#", "7#", "8#", "9#"};

    /**
     * Returns a new list holding the same Canshu references as the input, sorted by number; an
     * empty input gives an empty list.
     */
    public List<Canshu> paixuList(List<Canshu> characters) {
        List<Canshu> characters2 = new ArrayList<>();
        characters2.add(new Canshu("动力柜", 100));
        characters2.add(new Canshu("箱变整体", 200));
        characters2.add(new Canshu("高压柜", 200));
        characters2.add(new Canshu("干式变压器", 300));
        characters2.add(new Canshu("油侵式变压器", 400));
        characters2.add(new Canshu("电容柜", 500));
        characters2.add(new Canshu("动力柜", 600));
        characters2.add(new Canshu("动力柜", 700));
        characters2.add(new Canshu("XX柜", 800));
        characters2.add(new Canshu("XX柜", 800));

        // Every tier-1 keyword is tested rather than only the first match, so a name containing
        // two of them gets both weights and passes through No2 twice.
        for (int i = 0; i < characters.size(); i++) {//遍历字符串
            for (int j = 0; j < biaozhun1.length; j++) {//遍历标准字符串1
                // The first two keywords score only against their own tier-2 array with isNext
                // false, so their scoring stops at tier 2; all other keywords use biaozhun2_3 and
                // go down to tier 5.
                if (biaozhun1[j].equals("箱式变压器")) {//找到箱式变压器
                    if (characters.get(i).getName().contains(biaozhun1[j])) {//contains用来判断是否包含
                        characters.get(i).setNumber(characters.get(i).getNumber() + (j + 1) * 100000000);
                        No2(characters.get(i), biaozhun2_1, false);
                    }
                } else if (biaozhun1[j].equals("配电室")) {//找到配电室
                    if (characters.get(i).getName().contains(biaozhun1[j])) {//contains用来判断是否包含
                        characters.get(i).setNumber(characters.get(i).getNumber() + (j + 1) * 100000000);
                        No2(characters.get(i), biaozhun2_2, false);
                    }
                } else {
                    if (characters.get(i).getName().contains(biaozhun1[j])) {//contains用来判断是否包含
                        characters.get(i).setNumber(characters.get(i).getNumber() + (j + 1) * 100000000);
                        // Example: a name containing biaozhun1[2], biaozhun2_3[0], biaozhun3[0],
                        // biaozhun4[1] and biaozhun5[0] gains 300000000 + 1000000 + 10000 + 200 +
                        // 1 = 301010201.
                        No2(characters.get(i), biaozhun2_3, true);
                    }
                }
            }
        }


        List<Canshu> temper = new ArrayList<>();
        temper.addAll(characters);
        try {
            // Collections.sort is stable, so equal numbers keep their input order; if sorting
            // throws, the trace is printed and the list is returned anyway.
            Collections.sort(temper, new Comparator<Canshu>() {
                @Override
                public int compare(Canshu lhs, Canshu rhs) {
                    int brith = lhs.getNumber() - rhs.getNumber();//正序
                    if (brith > 0) {
                        return 1;
                    } else if (brith < 0) {
                        return -1;
                    }
                    return 0;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return temper;
    }

    /**
     * Each tier weight stays below one step of the tier above it (at most 7 * 1000000 here), so
     * higher tiers decide the order first. With isNext true every match starts a full No3 pass, so
     * a name matching two entries has its lower tiers counted twice.
     */
    private void No2(Canshu canshu, String[] biaozhun, boolean isNext) {
        for (int i = 0; i < biaozhun.length; i++) {//遍历标准字符串2
            if (canshu.getName().contains(biaozhun[i])) {//找到第二条对应的规则
                canshu.setNumber(canshu.getNumber() + (i + 1) * 1000000);
                if (isNext) {
                    No3(canshu, biaozhun3, true);
                }
            }
        }
    }

    private void No3(Canshu canshu, String[] biaozhun, boolean isNext) {
        for (int i = 0; i < biaozhun.length; i++) {//遍历标准字符串3
            if (canshu.getName().contains(biaozhun[i])) {//找到第三条对应的规则
                canshu.setNumber(canshu.getNumber() + (i + 1) * 10000);
                if (isNext) {
                    No4(canshu, biaozhun4, true);
                }
            }
        }
    }

    private void No4(Canshu canshu, String[] biaozhun, boolean isNext) {
        for (int i = 0; i < biaozhun.length; i++) {//遍历标准字符串4
            if (canshu.getName().contains(biaozhun[i])) {//找到第四条对应的规则
                canshu.setNumber(canshu.getNumber() + (i + 1) * 100);
                if (isNext) {
                    No5(canshu, biaozhun5, true);
                }
            }
        }
    }

    /**
     * Lowest tier adds the 1-based index itself, so isNext has no effect here.
     */
    private void No5(Canshu canshu, String[] biaozhun, boolean isNext) {
        for (int i = 0; i < biaozhun.length; i++) {//遍历标准字符串5
            if (canshu.getName().contains(biaozhun[i])) {//找到第五条对应的规则
                canshu.setNumber(canshu.getNumber() + (i + 1));
            }
        }
    }

}
