/*
 * Adds up order amounts and supply fees from a list of order records into one SmOrderResureMoney
 * holding the two formatted totals. Both methods start each total at the string "0.00" and fold
 * each record in with CharacterOperationUtils.getRmbAdd. The first method sums every record, and
 * the second sums only the records marked selected.
 */
package com.module.scoremall.utils;

import com.module.common.util.CharacterOperationUtils;
import com.module.common.util.MoneyUtils;
import com.module.scoremall.bean.FindOrdersBean;
import com.module.scoremall.bean.SmOrderResureMoney;

import java.util.List;

public class OftenMoneyUtils {

    public static SmOrderResureMoney getOrderResureBean(List<FindOrdersBean.RecordsBean> recordsBeans) {
        SmOrderResureMoney bean = new SmOrderResureMoney();
        // Totals are kept as strings between steps, so an empty list, or one holding only nulls,
        // formats "0.00".
        String totalFee = "0.00";
        String totalAmount = "0.00";
        for (int i = 0; i < recordsBeans.size(); i++) {

            FindOrdersBean.RecordsBean recordsBean = recordsBeans.get(i);
            if (recordsBean != null) {
                // The sum is turned back into a String by joining it with "", so it can be the
                // first argument of the next addition.
                totalAmount = CharacterOperationUtils.getRmbAdd(totalAmount, recordsBean.getAmount()) + "";
                totalFee = CharacterOperationUtils.getRmbAdd(totalFee, recordsBean.getSupplyFee()) + "";
            }
        }

        bean.totalMoney = MoneyUtils.formatterAmount2(totalAmount);
        bean.totalFee = MoneyUtils.formatterAmount2(totalFee);
        return bean;
    }

    /**
     * Null records and records whose isSelected() is false are skipped, so with nothing selected
     * both totals stay "0.00".
     */
    public static SmOrderResureMoney getSelectedBean(List<FindOrdersBean.RecordsBean> recordsBeans) {
        SmOrderResureMoney bean = new SmOrderResureMoney();
        String totalFee = "0.00";
        String totalAmount = "0.00";
        for (int i = 0; i < recordsBeans.size(); i++) {

            FindOrdersBean.RecordsBean recordsBean = recordsBeans.get(i);
            if (recordsBean != null) {
                if (recordsBean.isSelected()) {
                    totalAmount = CharacterOperationUtils.getRmbAdd(totalAmount, recordsBean.getAmount()) + "";
                    totalFee = CharacterOperationUtils.getRmbAdd(totalFee, recordsBean.getSupplyFee()) + "";
                }
            }
        }

        bean.totalMoney = MoneyUtils.formatterAmount2(totalAmount);
        bean.totalFee = MoneyUtils.formatterAmount2(totalFee);
        return bean;
    }
}
