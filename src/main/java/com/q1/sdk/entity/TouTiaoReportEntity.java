package com.q1.sdk.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One tier of the config's pay-report rules for Toutiao (Gson bean), e.g.
 * {"realPay":30,"rule":[{"percentage":0.3,"reportPay":6},{"percentage":0.7,"reportPay":30}]}:
 * a payment of realPay or more (up to the next tier) is reported as one of the rules' reportPay,
 * drawn by percentage (fractions 0..1).
 */
public class TouTiaoReportEntity {
    private int realPay;
    private List<RuleEntity> rule = new ArrayList<>();

    public int getRealPay() {
        return realPay;
    }

    /** Mutable: Q1Utils.sortReportEntityList sorts it in place. */
    public List<RuleEntity> getRule() {
        return rule;
    }

    public static class RuleEntity {
        private double percentage;
        private int reportPay;

        public double getPercentage() {
            return percentage;
        }

        public int getReportPay() {
            return reportPay;
        }
    }
}
