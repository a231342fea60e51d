/*
 * Exercises the facade's save, query and del, DemoMain, and the error codes of single commands
 * against the Solr that SolrConfig.getClient reaches. Every test starts from an empty index
 * through replaceIndex, which SolrConfigTest also uses with goods to build its data. searchById
 * reads committed documents directly, and Await covers the save and del calls that finish in the
 * background.
 */
package com.garderel.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.garderel.Await;
import com.garderel.DemoMain;
import com.garderel.core.cmd.AddCommand;
import com.garderel.core.cmd.DeleteCommand;
import com.garderel.core.cmd.SearchCommand;
import com.garderel.core.config.SolrConfig;
import com.garderel.core.config.SolrParameter;
import com.garderel.core.model.Goods;
import com.garderel.core.proxy.SearchCommandProxy;
import com.garderel.res.SolrConstant;
import com.garderel.res.SolrResponse;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.solr.client.solrj.SolrClient;
import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.client.solrj.impl.HttpSolrClient;
import org.junit.Before;
import org.junit.Test;

public class SolrServiceFacadeTest {

    @Before
    public void clearIndex() throws Exception {
        replaceIndex();
    }

    public static Goods goods(String id, String name, int saleNum, int clickCount) {
        // Sets only id, name, sale_num and click_count; other fields keep their defaults.
        Goods goods = new Goods();
        goods.setGoods_id(id);
        goods.setGoods_name(name);
        goods.setSale_num(saleNum);
        goods.setClick_count(clickCount);
        return goods;
    }

    /** 清空索引, 再提交这些商品 */
    public static void replaceIndex(Goods... goods) throws Exception {
        try (SolrClient client = SolrConfig.getClient()) {
            // Clearing, adding and one commit at the end make the new set visible at once; with no
            // goods the index is only emptied.
            client.deleteByQuery("*:*");
            if (goods.length > 0) {
                client.addBeans(Arrays.asList(goods));
            }
            client.commit();
        }
    }

    /** 已提交、可搜索到的文档 */
    static List<Goods> searchById(String id) throws Exception {
        try (SolrClient client = SolrConfig.getClient()) {
            return client.query(new SolrQuery("goods_id:\"" + id + "\"")).getBeans(Goods.class);
        }
    }

    @Test
    public void saveIndexesEveryFieldAndCommits() throws Exception {
        Goods shirt = goods("s1", "红色衬衫", 12, 30);
        shirt.setSelling_price(99.5);
        shirt.setSTATUS(1);
        shirt.setBrandName("garderel");
        SolrServiceFacade.save(new SolrParameter<Goods>().addOrSaveBuilder(shirt));
        SolrServiceFacade.save(new SolrParameter<Goods>().addOrSaveBuilder(goods("s2", "蓝色长裤", 3, 4)));

        // Both saves run in the background, so the test waits for each document before reading its
        // fields.
        Await.until(() -> searchById("s1").size() == 1 && searchById("s2").size() == 1);
        Goods found = searchById("s1").get(0);
        assertEquals("红色衬衫", found.getGoods_name());
        assertEquals(12, found.getSale_num());
        // Delta 0 demands the exact stored price.
        assertEquals(99.5, found.getSelling_price(), 0);
        assertEquals(1, found.getSTATUS());
        assertEquals("garderel", found.getBrandName());
    }

    @Test
    public void queryPagesByTheConfiguredRowsAndCountsEveryMatch() throws Exception {
        // q4 lacks shirt, so three goods match; the assertions expect two rows per page, giving 2
        // on page 1 and 1 on page 2.
        replaceIndex(goods("q1", "shirt red", 1, 1), goods("q2", "shirt blue", 2, 2), goods("q3", "shirt green", 3, 3), goods("q4", "trousers", 4, 4));

        SolrResponse page1 = SolrServiceFacade.query(new SolrParameter().queryBuilder("shirt", 1));
        SolrResponse page2 = SolrServiceFacade.query(new SolrParameter().queryBuilder("shirt", 2));

        assertEquals(SolrConstant.SUCCESS.code, page1.getCode());
        // The total counts every match, not just those on the page.
        assertEquals(Long.valueOf(3), page1.getTotalNum());
        assertEquals(2, ((List) page1.getResult()).size());
        assertEquals(1, ((List) page2.getResult()).size());
        // Names are compared as a set because the ranking among the three is not asserted.
        Set<String> names = new HashSet<>();
        for (Object goods : (List) page1.getResult()) {
            names.add(((Goods) goods).getGoods_name());
        }
        names.add(((Goods) ((List) page2.getResult()).get(0)).getGoods_name());
        assertEquals(new HashSet<>(Arrays.asList("shirt red", "shirt blue", "shirt green")), names);
    }

    @Test
    public void delRemovesTheDocumentById() throws Exception {
        replaceIndex(goods("d1", "shirt", 1, 1), goods("d2", "shirt", 2, 2));

        SolrServiceFacade.del(new SolrParameter().delBuilder("d1"));

        // Deletion runs in the background; once d1 is gone, d2 must remain.
        Await.until(() -> searchById("d1").isEmpty());
        assertEquals(1, searchById("d2").size());
    }

    @Test
    public void demoMainIndexesItsGoods() throws Exception {
        DemoMain.main(new String[0]);

        // Checked without Await, so the document must be searchable when main returns.
        assertEquals(1, searchById("测试数据003").size());
    }

    @Test
    public void commandsAnswerTheirErrorCodes() {
        // 127.0.0.1:1 无服务: 每次请求都以 SolrServerException 失败
        SolrParameter<Goods> parameter = new SolrParameter<Goods>().addOrSaveBuilder(goods("e1", "shirt", 1, 1));
        // Anonymous subclasses swap in deadServer through createClient, so each command's failure
        // path answers its code rather than throwing.
        assertEquals(SolrConstant.SAVE_COMMAND_ERROR.code, new AddCommand() {
            @Override
            protected SolrClient createClient() {
                return deadServer();
            }
        }.execute(parameter).getCode());
        assertEquals(SolrConstant.DELETE_COMMAND_ERROR.code, new DeleteCommand() {
            @Override
            protected SolrClient createClient() {
                return deadServer();
            }
        }.execute(new SolrParameter().delBuilder("e1")).getCode());
        // The failing search goes through SearchCommandProxy, which must give the search error
        // code and a null result.
        SolrResponse search = new SearchCommandProxy(new SearchCommand() {
            @Override
            protected SolrClient createClient() {
                return deadServer();
            }
        }).execute(new SolrParameter().queryBuilder("shirt", 1));
        assertEquals(SolrConstant.SEARCH_COMMAND_ERROR.code, search.getCode());
        assertNull(search.getResult());

        // 没有可关闭的 client
        assertEquals(SolrConstant.SOLR_CLIENT_NULL_ERROR.code, new AddCommand() {
            @Override
            protected SolrClient createClient() {
                return null;
            }
        }.execute(parameter).getCode());
    }

    private static SolrClient deadServer() {
        return new HttpSolrClient.Builder("http://127.0.0.1:1/solr/goods").build();
    }
}
