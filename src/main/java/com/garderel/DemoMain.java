/*
 * Builds one Goods with only its id set, wraps it with SolrParameter.addOrSaveBuilder, and runs an
 * AddCommand to index it in Solr.
 */
package com.garderel;

import com.garderel.core.cmd.AddCommand;
import com.garderel.core.cmd.Command;
import com.garderel.core.config.SolrParameter;
import com.garderel.core.model.Goods;

public class DemoMain {
    public static void main(String[] args) {

        Goods goods1 = new Goods();
        goods1.setGoods_id("测试数据003");

        SolrParameter<Goods> solrParameter = new SolrParameter<Goods>();

        Command<SolrParameter> command = new AddCommand();
        command.execute(solrParameter.addOrSaveBuilder(goods1));
    }
}
