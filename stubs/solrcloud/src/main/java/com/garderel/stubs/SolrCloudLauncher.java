/*
 * Stand-in, not part of the library: starts the SolrCloud that the library runs against, on
 * 127.0.0.1 only. One ZooKeeper and one real Solr 6.6.6 node, a new empty index each start; it
 * uploads the goods configset, creates the collection that garderel.solr.collection names,
 * prints "SolrCloud ready" and runs until stopped.
 * Run from the project folder: java -cp ... com.garderel.stubs.SolrCloudLauncher [settings] [configset]
 */
package com.garderel.stubs;

import java.io.File;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.solr.client.solrj.embedded.JettyConfig;
import org.apache.solr.client.solrj.embedded.JettySolrRunner;
import org.apache.solr.client.solrj.impl.CloudSolrClient;
import org.apache.solr.client.solrj.request.CollectionAdminRequest;
import org.apache.solr.common.cloud.SolrZkClient;
import org.apache.solr.common.cloud.ZkConfigManager;
import org.apache.zookeeper.server.ServerCnxnFactory;
import org.apache.zookeeper.server.ZooKeeperServer;

public class SolrCloudLauncher {

    private static final int SOLR_PORT = 8983;

    public static void main(String[] args) throws Exception {
        BasicConfigurator.configure();
        Logger.getRootLogger().setLevel(Level.WARN);
        Properties settings = new Properties();
        try (Reader reader = Files.newBufferedReader(Paths.get(args.length > 0 ? args[0] : "src/main/resources/solr-config.properties"), StandardCharsets.UTF_8)) {
            settings.load(reader);
        }
        Path conf = Paths.get(args.length > 1 ? args[1] : "src/main/solr/conf");
        String zkHost = settings.getProperty("garderel.zookeeper.host");
        String collection = settings.getProperty("garderel.solr.collection");
        Path work = Files.createTempDirectory("solrcloud");

        // ZooKeeper is up and serving when startup returns, before any client connects.
        File zkData = Files.createDirectories(work.resolve("zk")).toFile();
        ServerCnxnFactory.createFactory(new InetSocketAddress("127.0.0.1", Integer.parseInt(zkHost.substring(zkHost.lastIndexOf(':') + 1))), 100)
                .startup(new ZooKeeperServer(zkData, zkData, 2000));

        try (SolrZkClient zkClient = new SolrZkClient(zkHost, 30000)) {
            new ZkConfigManager(zkClient).uploadConfigDir(conf, collection);
        }

        // jetty.testMode makes Jetty listen on 127.0.0.1 only; solr.xml registers the node there.
        System.setProperty("jetty.testMode", "true");
        System.setProperty("zkHost", zkHost);
        Path home = Files.createDirectories(work.resolve("solr"));
        Files.write(home.resolve("solr.xml"), ("<solr><solrcloud><str name=\"host\">127.0.0.1</str>"
                + "<int name=\"hostPort\">" + SOLR_PORT + "</int><str name=\"hostContext\">/solr</str>"
                + "<str name=\"zkHost\">" + zkHost + "</str></solrcloud></solr>").getBytes(StandardCharsets.UTF_8));
        JettySolrRunner solr = new JettySolrRunner(home.toString(), new Properties(),
                JettyConfig.builder().setPort(SOLR_PORT).setContext("/solr").stopAtShutdown(true).build());
        solr.start();

        try (CloudSolrClient client = new CloudSolrClient.Builder().withZkHost(zkHost).build()) {
            CollectionAdminRequest.createCollection(collection, collection, 1, 1).process(client);
        }
        System.out.println("SolrCloud ready: zkHost " + zkHost + ", collection " + collection + ", Solr " + solr.getBaseUrl());
    }
}
