/*
 * Boots the client game, runs data generation into a JUnit temporary directory and spot-checks the
 * JSON it writes. The checks cover the total file count, the two language files, one blockstate
 * variant, two item models, two recipes and a block loot table.
 */
package org.seldaza.polaristrading;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.StandInLoader;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DataRunTest {
    @TempDir
    Path out;

    /**
     * Resolves the path against the output directory and requires a JSON object at the root; a
     * file that was not generated makes readString throw.
     */
    private JsonObject read(String path) throws Exception {
        return JsonParser.parseString(Files.readString(out.resolve(path))).getAsJsonObject();
    }

    @Test
    void theDataRunWritesEveryResourceOfTheMod() throws Exception {
        StandInLoader.boot(Dist.CLIENT);
        StandInLoader.runData(out);
        try (Stream<Path> files = Files.walk(out)) {
            // Only regular files are counted, directories excluded, so adding or dropping any
            // generated resource changes this total.
            assertEquals(38, files.filter(Files::isRegularFile).count());
        }
        String a = "assets/polaristrading/", d = "data/polaristrading/";
        assertEquals(17, read(a + "lang/en_us.json").size());
        // The Chinese language file must define exactly the same keys as the English one, not
        // merely the same number of keys.
        assertEquals(read(a + "lang/en_us.json").keySet(), read(a + "lang/zh_cn.json").keySet());
        // The dog shop's west-facing variant reuses its block model, turned by 270 degrees about
        // the vertical axis.
        assertEquals("{\"model\":\"polaristrading:block/shop_block_dog\",\"y\":270}",
                read(a + "blockstates/shop_block_dog.json").getAsJsonObject("variants").get("facing=west").toString());
        JsonObject item = read(a + "models/item/shop_block_item_dog.json");
        assertEquals("polaristrading:block/shop_block_dog", item.get("parent").getAsString());
        assertEquals(6, item.getAsJsonObject("display").size());
        assertEquals("{\"layer0\":\"polaristrading:item/shop_admin_tool\"}", read(a + "models/item/shop_admin_tool.json").get("textures").toString());
        // The oak shop's recipe resolves its m key to the common wooden chests tag rather than to
        // a single item.
        assertEquals("c:chests/wooden", read(d + "recipe/shop_block_item_oak.json").getAsJsonObject("key").getAsJsonObject("m").get("tag").getAsString());
        JsonObject cut = read(d + "recipe/shop_block_to_6.json");
        // This recipe lists seven ingredients and yields the dog shop block item.
        assertEquals(7, cut.getAsJsonArray("ingredient").size());
        assertEquals("polaristrading:shop_block_item_dog", cut.getAsJsonObject("result").get("id").getAsString());
        assertEquals("polaristrading:shop_block_item_dog", read(d + "loot_table/blocks/shop_block_dog.json").getAsJsonArray("pools")
                .get(0).getAsJsonObject().getAsJsonArray("entries").get(0).getAsJsonObject().get("name").getAsString());
    }
}
