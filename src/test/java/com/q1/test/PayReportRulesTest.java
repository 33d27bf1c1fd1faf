package com.q1.test;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.q1.sdk.entity.TouTiaoReportEntity;
import com.q1.sdk.utils.Q1Utils;

import org.junit.Test;

import java.util.List;

/**
 * Toutiao's pay-report tiers (6, 30, 98, given out of order as the config may hold them): below the
 * lowest tier the amount itself, otherwise the tier at or below it (AdTest has one through the app).
 */
public class PayReportRulesTest {

    private static List<TouTiaoReportEntity> tiers() {
        return new Gson().fromJson("[{\"realPay\":98,\"rule\":[{\"percentage\":1,\"reportPay\":68}]},"
                + "{\"realPay\":6,\"rule\":[{\"percentage\":1,\"reportPay\":1}]},"
                + "{\"realPay\":30,\"rule\":[{\"percentage\":1,\"reportPay\":12}]}]",
                new TypeToken<List<TouTiaoReportEntity>>() { }.getType());
    }

    @Test
    public void amountsMapToTheTierAtOrBelowThem() {
        assertEquals(3, Q1Utils.sortReportEntityList(tiers(), 3));
        assertEquals(12, Q1Utils.sortReportEntityList(tiers(), 50));
        assertEquals(68, Q1Utils.sortReportEntityList(tiers(), 200));
    }
}
