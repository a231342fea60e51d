/*
 * Checks that SolrConfig reads its property file and that INIT turns the rows of the
 * solr_field_weight table into the boost string returned by getBf. The ranking test writes the
 * index and the table directly, runs INIT twice and reads the first result page back through ids,
 * so the boost is seen changing the order of the results.
 */
package com.garderel.core.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.garderel.service.SolrServiceFacadeTest.goods;
import static com.garderel.service.SolrServiceFacadeTest.replaceIndex;

import com.garderel.core.model.Goods;
import com.garderel.service.SolrServiceFacade;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class SolrConfigTest {

    @Test
    public void getPropertyReadsTheSettings() {
        assertEquals("/goods", SolrConfig.getProperty("garderel.solr.productReqHandler"));
    }

    /** INIT 之后 mysql 被清空: 再次调用前由测试恢复 */
    @Test
    public void initBuildsTheBoostFromTheWeightTableAndSearchRanksByIt() throws Exception {
        // 每页 2 条. 文本相关度 a > b > c, 权重公式 c (2*40/40+20/40) > b (2*20/40+40/40) > a (2*10/40+10/40)
        replaceIndex(goods("a", "shirt shirt shirt", 10, 10), goods("b", "shirt shirt cotton", 20, 40), goods("c", "shirt cotton cotton", 40, 20));
        try (Connection connection = DriverManager.getConnection(SolrConfig.getProperty("garderel.solr.mysql"))) {
            connection.createStatement().executeUpdate("DELETE FROM solr_field_weight");
            // 权重表为空: 不加权, 查询照常
            SolrConfig.INIT();
            // An empty weight table gives an empty sum with the fixed multiplier.
            assertEquals("sum()^1000000000", SolrConfig.getBf());
            // Without weights the page holds the two most text-relevant goods, a then b.
            assertEquals(Arrays.asList("a", "b"), ids(new SolrParameter().queryBuilder("shirt", 1)));
            PreparedStatement insert = connection.prepareStatement("INSERT INTO solr_field_weight (field_name, weight) VALUES (?, ?)");
            for (Object[] weight : new Object[][] {{"sale_num", 2.0}, {"click_count", 1.0}}) {
                insert.setString(1, (String) weight[0]);
                insert.setDouble(2, (Double) weight[1]);
                insert.executeUpdate();
            }
        }
        // Reflection puts the configured URL back into the private static field mysql so that the
        // second INIT reads the two rows just inserted.
        Field mysql = SolrConfig.class.getDeclaredField("mysql");
        mysql.setAccessible(true);
        mysql.set(null, SolrConfig.getProperty("garderel.solr.mysql"));
        SolrConfig.INIT();

        String sale = "product(div(sale_num,40),2.0)";
        String click = "product(div(click_count,40),1.0)";
        // Either term order is accepted, so only the terms themselves are checked.
        assertTrue(SolrConfig.getBf(), Arrays.asList("sum(" + sale + "," + click + ")^1000000000", "sum(" + click + "," + sale + ")^1000000000").contains(SolrConfig.getBf()));
        assertEquals(Arrays.asList("c", "b"), ids(new SolrParameter().queryBuilder("shirt", 1)));
    }

    /**
     * Collects the goods_id values of the query's result page in the order the result list holds
     * them.
     */
    private static List<String> ids(SolrParameter parameter) {
        List<String> ids = new ArrayList<>();
        for (Object goods : (List) SolrServiceFacade.query(parameter).getResult()) {
            ids.add(((Goods) goods).getGoods_id());
        }
        return ids;
    }
}
