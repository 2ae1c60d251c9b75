/*
 * Two paths of level loading are checked: an XML string read by DOMXmlReader straight into
 * LevelConfig fields and then compiled, and a lone generator config whose XML file cannot be
 * found. The first test asserts on the public fields after reading, and only after compile() on
 * the generator list and the block map that compile fills. The second sets Gdx.files to desktop
 * file handling before it builds the generator.
 */
package lennon.mouse.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl.LwjglFiles;

import java.io.ByteArrayInputStream;

import org.junit.Test;

import lennon.library.xml.DOMXmlReader;
import lennon.mouse.generation.MoneyGenerator;

/**
 * A level file in the shape the game reads (attributes, nested objects, range elements, lists)
 * goes through DOMXmlReader and Transformer into LevelConfig, and compiles into its block map.
 */
public class LevelConfigXmlTest {
  /**
   * Both BlockConfig elements get this same set of ranges, each a from/to pair, so the blocks
   * differ only in start, hitScale, music and generators.
   */
  private static final String RANGES = "<AngleOfWave from='10' to='20'/><EquidistantRadius from='1.5' to='2.5'/>"
      + "<FlagEndWaveLength from='3' to='4'/><FlatStartWaveLength from='5' to='6'/><MoveSpeed from='7' to='8'/>"
      + "<WaveLength from='9' to='10'/><WavesIterations from='2' to='5'/>";

  /**
   * Values come in every form the reader handles: attributes, element text (480, and 800.5 to keep
   * a fraction), nested objects, one Music element, a MusicList, and a generator named by class.
   */
  private static final String LEVEL = "<?xml version='1.0' encoding='UTF-8'?>\n"
      + "<LevelConfig>\n"
      + " <BackgroundConfig wallTexture='textures/wall.png' tunnelTexture='textures/tunnel.png'>\n"
      + "  <BackgroundTexture packFile='textures/level.pack' packRegion='background'/>\n"
      + "  <BorderConfig><BorderTexture packFile='textures/level.pack' packRegion='border'/></BorderConfig>\n"
      + " </BackgroundConfig>\n"
      + " <OriginWidth>480</OriginWidth>\n"
      + " <OriginHeight>800.5</OriginHeight>\n"
      + " <Blocks>\n"
      + "  <BlockConfig startOnPassedBlock='0'>" + RANGES
      + "<Music file='music/level.ogg'/>"
      + "<ThingGenerators><ThingsGeneratorConfig className='lennon.mouse.generation.MoneyGenerator'/></ThingGenerators>"
      + "</BlockConfig>\n"
      + "  <BlockConfig startOnPassedBlock='5' hitScale='1.25'>" + RANGES
      + "<MusicList><MusicConfig file='a.ogg'/><MusicConfig file='b.ogg'/></MusicList></BlockConfig>\n"
      + " </Blocks>\n"
      + "</LevelConfig>\n";

  @Test
  public void levelXmlReadsIntoLevelConfig() throws Exception {
    // Reading from bytes in UTF-8 keeps the test free of files on disk.
    LevelConfig level = new DOMXmlReader().read(new ByteArrayInputStream(LEVEL.getBytes("UTF-8")), LevelConfig.class);

    assertEquals("textures/wall.png", level.backgroundConfig.wallTexture);
    assertEquals("textures/tunnel.png", level.backgroundConfig.tunnelTexture);
    assertEquals("background", level.backgroundConfig.backgroundTexture.packRegion);
    assertEquals("textures/level.pack", level.backgroundConfig.borderConfig.borderTexture.packFile);
    assertEquals("border", level.backgroundConfig.borderConfig.borderTexture.packRegion);
    // A delta of zero asks for exact equality, which holds because 480, 800.5, 1.5 and 1.25 are
    // exact in float.
    assertEquals(480f, level.originWidth, 0f);
    assertEquals(800.5f, level.originHeight, 0f);
    // The two BlockConfig elements become the rules in document order, so index 0 is the block
    // starting at 0.
    assertEquals(2, level.blockRules.size());

    BlockConfig first = level.blockRules.get(0);
    assertEquals(1.5f, first.equidistantRadius.from, 0f);
    assertEquals(4f, first.flatEndWaveLength.to, 0f);
    assertEquals(5, first.wavesIterations.to);
    assertEquals("music/level.ogg", first.music.file);
    BlockConfig second = level.blockRules.get(1);
    assertEquals(5, second.startOnPassedBlock);
    assertEquals(1.25f, second.hitScale, 0f);
    assertEquals("b.ogg", second.musicList.get(1).file);

    // The generator list and compiledBlocks are read only after this call.
    level.compile();
    assertEquals(1, first.thingGeneratorsList.size());
    assertTrue(first.thingGeneratorsList.get(0) instanceof MoneyGenerator);
    // With blocks starting at 0 and 5, lookup gives the block with the greatest start not above
    // the count: 4 gives the first, 5 gives the second, and 1000 still gives the second.
    assertEquals(first, level.compiledBlocks.getNeareset(4));
    assertEquals(second, level.compiledBlocks.getNeareset(5));
    assertEquals(second, level.compiledBlocks.getNeareset(1000));
  }

  @Test
  public void generatorWhoseConfigFileIsMissingIsNotUsed() {
    Gdx.files = new LwjglFiles();
    ThingsGeneratorConfig config = new ThingsGeneratorConfig();
    config.className = "lennon.mouse.generation.MoneyGenerator";
    // The className alone builds a MoneyGenerator in the first test, so the null here comes from
    // the absent file.
    config.xmlConfigFile = "levels/missing.xml";
    assertNull(config.toThingGenerator());
  }
}
