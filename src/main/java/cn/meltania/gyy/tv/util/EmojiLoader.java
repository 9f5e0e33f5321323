/*
 * Reads the emoji asset and turns it into picker data: loadEmojiLines returns the raw lines, which
 * buildEmojiList or buildEmojiMap then parse. Each line holds comma-separated fields: the first is
 * a file name whose part before the last dot names a drawable, and the second is a label. Both
 * builders add a delete entry whenever the collection reaches eleven entries past a multiple of
 * twelve, and add one more at the end, so each page of twelve ends with delete.
 */
package cn.meltania.gyy.tv.util;

import android.content.Context;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.module.dto.Option;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EmojiLoader {

    /**
     * Returns every line of the emoji asset, read as UTF-8, or null if opening or reading fails;
     * the builders treat null as no emoji and return an empty result.
     */
    public static List loadEmojiLines(Context context) {
        List<String> emojiLines = null;
        try {
            emojiLines = new ArrayList<String>();
            InputStream in = context.getResources().getAssets().open("emoji");
            BufferedReader br = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String line;
            while ((line = br.readLine()) != null) {
                emojiLines.add(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            emojiLines = null;
        }
        return emojiLines;
    }

    public static List buildEmojiList(List emojiLines, Context context) {
        List emojiList = new ArrayList();
        try {
            if (emojiLines != null) {
                Option emoji;
                String emojiLine;

                for (Iterator iterator = emojiLines.iterator(); iterator.hasNext(); ) {
                    emojiLine = (String) iterator.next();
                    String[] properties = emojiLine.split(",");
                    // A name without a dot makes substring throw, and a line without a comma fails
                    // on properties[1]; the catch below then returns the entries built so far,
                    // without the trailing delete.
                    String name = properties[0].substring(0, properties[0].lastIndexOf("."));
                    // Looks the drawable up by name; 0 means there is no such resource, so the
                    // line is skipped.
                    int emojiId = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
                    if (emojiId != 0) {
                        emoji = new Option();
                        emoji.setIndex(emojiId);
                        emoji.setLabel(properties[1]);
                        emoji.setDescription(name);
                        emojiList.add(emoji);
                    }
                    // This splits the list into pages of twelve: once entries 0 to 10 are filled,
                    // size 11 triggers a delete at index 11, and the same happens at 23, 35 and so
                    // on.
                    if (emojiList.size() % 12 == 11) {
                        emoji = new Option();
                        emoji.setIndex(R.drawable.emoji_delete);
                        emoji.setLabel("[delete]");
                        emoji.setDescription("emoji_delete");
                        emojiList.add(emoji);
                    }
                }

                // A final delete always closes the list, even if the last page already ended with
                // one.
                emoji = new Option();
                emoji.setIndex(R.drawable.emoji_delete);
                emoji.setLabel("[delete]");
                emoji.setDescription("emoji_delete");
                emojiList.add(emoji);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return emojiList;
    }

    /**
     * Uses the same parsing as buildEmojiList but keys entries by label, so duplicate labels keep
     * only the last line, and the HashMap keeps no order.
     */
    public static Map buildEmojiMap(List emojiLines, Context context) {
        Map emojiMap = new HashMap();
        try {
            if (emojiLines != null) {
                Option emoji;
                String emojiLine;

                for (Iterator iterator = emojiLines.iterator(); iterator.hasNext(); ) {
                    emojiLine = (String) iterator.next();
                    String[] properties = emojiLine.split(",");
                    String name = properties[0].substring(0, properties[0].lastIndexOf("."));
                    int emojiId = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
                    if (emojiId != 0) {
                        emoji = new Option();
                        emoji.setIndex(emojiId);
                        emoji.setLabel(properties[1]);
                        emoji.setDescription(name);
                        // Overwriting an existing label leaves the size unchanged, so it does not
                        // advance the count of twelve.
                        emojiMap.put(properties[1], emoji);
                    }
                    if (emojiMap.size() % 12 == 11) {
                        emoji = new Option();
                        emoji.setIndex(R.drawable.emoji_delete);
                        emoji.setLabel("[delete]");
                        emoji.setDescription("emoji_delete");
                        // Delete keys take the size before insertion, such as delete11, so
                        // successive delete keys differ.
                        emojiMap.put("delete" + emojiMap.size(), emoji);
                    }
                }

                emoji = new Option();
                emoji.setIndex(R.drawable.emoji_delete);
                emoji.setLabel("[delete]");
                emoji.setDescription("emoji_delete");
                emojiMap.put("delete" + emojiMap.size(), emoji);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return emojiMap;
    }
}
