/*
 * Checks that adding dictionary words or stop words appends them to both copies of the matching
 * file and raises lastupdate in both IK config files, and that file failures give error codes or
 * logged errors. Facade calls finish on a background thread, so those tests poll the files with
 * Await, while direct IKTokenizer calls return their response at once. withDirectoryAt makes one
 * file unusable by putting an empty directory at its path for the length of a call.
 */
package com.garderel.core.tokenizer;

import static org.junit.Assert.assertEquals;

import com.garderel.Await;
import com.garderel.res.SolrConstant;
import com.garderel.res.TokenizerUnits;
import com.garderel.service.TokenizerServiceFacade;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.Test;

/**
 * 测试配置指向 target/ik 下的副本
 */
public class TokenizerServiceFacadeTest {

    /**
     * Insertion order matters: endsWithWords and the expected log messages both expect 连衣裙 before
     * 牛仔外套.
     */
    private static final Set<String> WORDS = new LinkedHashSet<>(Arrays.asList("连衣裙", "牛仔外套"));

    private static List<String> lines(String fileName) throws Exception {
        return Files.readAllLines(Paths.get(fileName), Charset.defaultCharset());
    }

    private static int lastUpdate(String fileName) throws Exception {
        // Reads the number after the prefix on the first line, e.g. lastupdate=7 gives 7.
        return Integer.parseInt(lines(fileName).get(0).substring("lastupdate=".length()));
    }

    private static boolean endsWithWords(String fileName) throws Exception {
        List<String> lines = lines(fileName);
        // The size check keeps subList from failing on a file with fewer than two lines.
        return lines.size() >= 2 && lines.subList(lines.size() - 2, lines.size()).equals(Arrays.asList("连衣裙", "牛仔外套"));
    }

    private void assertAppendedAndRefreshed(String file1, String file2, int lastUpdate) throws Exception {
        // Both config files must equal exactly these two lines, e.g. a start of lastupdate=7
        // expects lastupdate=8 in each.
        List<String> config = Arrays.asList("lastupdate=" + lastUpdate, "files=ext.dic;stopword.dic");
        Await.until(() -> endsWithWords(file1) && endsWithWords(file2)
                && lines(TokenizerUnits.CONFIG_FILE_PATH_1).equals(config) && lines(TokenizerUnits.CONFIG_FILE_PATH_2).equals(config));
    }

    @Test
    public void addTokenizerAppendsToBothDictionariesAndRefreshesTheConfigs() throws Exception {
        int lastUpdate = lastUpdate(TokenizerUnits.CONFIG_FILE_PATH_1);
        TokenizerServiceFacade.addTokenizer(WORDS);
        assertAppendedAndRefreshed(TokenizerUnits.ANALYSIS_FILE_PATH_1, TokenizerUnits.ANALYSIS_FILE_PATH_2, lastUpdate + 1);
    }

    @Test
    public void addStopWordsAppendsToBothStopWordFilesAndRefreshesTheConfigs() throws Exception {
        int lastUpdate = lastUpdate(TokenizerUnits.CONFIG_FILE_PATH_1);
        TokenizerServiceFacade.addStopWords(WORDS);
        assertAppendedAndRefreshed(TokenizerUnits.STOP_WORD_FILE_PATH_1, TokenizerUnits.STOP_WORD_FILE_PATH_2, lastUpdate + 1);
    }

    @Test
    public void fileFailuresAnswerTheirErrorCodes() throws Exception {
        // 同名目录代替第一份文件: 无法写入或读取 (root 也一样), 两份文件保持一致
        Tokenizer tokenizer = new IKTokenizer();
        // Called on IKTokenizer directly, so the code comes from the returned response rather than
        // from a log.
        assertEquals(SolrConstant.ADD_TOKENIZER_ERROR.code, withDirectoryAt(TokenizerUnits.ANALYSIS_FILE_PATH_1, () -> tokenizer.addTokenizer(WORDS).getCode()));
        assertEquals(SolrConstant.ADD_STOP_WORDS_ERROR.code, withDirectoryAt(TokenizerUnits.STOP_WORD_FILE_PATH_1, () -> tokenizer.addStopWords(WORDS).getCode()));
        assertEquals(SolrConstant.IK_REFRESH_ERROR.code, withDirectoryAt(TokenizerUnits.CONFIG_FILE_PATH_1, () -> IKTokenizer.distributed().getCode()));
        // 追加成功而刷新失败: 答刷新的错误码
        Set<String> words = Collections.singleton("刷新失败");
        assertEquals(SolrConstant.IK_REFRESH_ERROR.code, withDirectoryAt(TokenizerUnits.CONFIG_FILE_PATH_1, () -> tokenizer.addTokenizer(words).getCode()));
        assertEquals(SolrConstant.IK_REFRESH_ERROR.code, withDirectoryAt(TokenizerUnits.CONFIG_FILE_PATH_1, () -> tokenizer.addStopWords(words).getCode()));
    }

    @Test
    public void failedBackgroundWritesAreLoggedAsErrors() throws Exception {
        // A thread-safe list, since the appender may be called on the background thread while
        // Await reads the list from the test thread.
        List<String> errors = new CopyOnWriteArrayList<>();
        Logger.getLogger(TokenizerServiceFacade.class).addAppender(new AppenderSkeleton() {
            protected void append(LoggingEvent event) {
                if (event.getLevel() == Level.ERROR) errors.add(event.getRenderedMessage());
            }
            public void close() {}
            public boolean requiresLayout() { return false; }
        });
        // Awaiting inside the call keeps the directory in place until the background write has
        // failed and logged.
        withDirectoryAt(TokenizerUnits.ANALYSIS_FILE_PATH_1, () -> {
            TokenizerServiceFacade.addTokenizer(WORDS);
            Await.until(() -> errors.contains("add tokenizer save error ,the data is [\"连衣裙\",\"牛仔外套\"]"));
            return null;
        });
        withDirectoryAt(TokenizerUnits.STOP_WORD_FILE_PATH_1, () -> {
            TokenizerServiceFacade.addStopWords(WORDS);
            Await.until(() -> errors.contains("add stopWords save error ,the data is [\"连衣裙\",\"牛仔外套\"]"));
            return null;
        });
    }

    /**
     * Requires the file to exist and fileName.saved not to, or the first move throws; the finally
     * block removes the empty directory and moves the file back even when the call fails.
     */
    private static String withDirectoryAt(String fileName, Callable<String> call) throws Exception {
        File file = new File(fileName);
        File saved = new File(fileName + ".saved");
        Files.move(file.toPath(), saved.toPath());
        try {
            file.mkdir();
            return call.call();
        } finally {
            file.delete();
            Files.move(saved.toPath(), file.toPath());
        }
    }
}
