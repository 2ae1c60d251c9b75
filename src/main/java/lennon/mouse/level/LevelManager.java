/*
 * Loads a level file into a game stage and hands out block rules as play advances. loadFile reads
 * and compiles the XML, posts stage creation to the UI stage and blocks until that task has run,
 * so it must not run on the thread that executes posted tasks. Later posts set the background,
 * load sounds and preload block music. nextBlock picks the block for the current pass count,
 * building its rules and music once per block, and reset restarts the count. dispose wakes a
 * waiting loader and disposes the generators.
 */
package lennon.mouse.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Disposable;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import lennon.library.cache.TextureManager;
import lennon.library.libgdx.PackTexture;
import lennon.library.sound.LibgdxMusicManager;
import lennon.library.sound.MenuMusic;
import lennon.library.types.PackTextureConfig;
import lennon.library.utils.StringUtil;
import lennon.library.xml.DOMXmlReader;
import lennon.mouse.PulsStage;
import lennon.mouse.Sounds;
import lennon.mouse.UIStage;
import lennon.mouse.actors.PulsGenerationRules;
import lennon.mouse.generation.IThingGenerator;

public class LevelManager implements Disposable {
	private PulsStage currentStage;
	private LevelConfig levelConfig;
	private PulsStage stage; 
	
	/**
	 * Tact counter. Each post uses the current value and then increments it, so tasks get 0, 1, 2
	 * and so on in posting order.
	 */
	private int usedTacts;
	
	/**
	 * Number of blocks handed out since the last reset. nextBlock maps it to a BlockConfig.
	 */
	private int currentBlock=0;
	
	/**
	 * Rules are built once per block and reused, so a repeated block returns the same rules object
	 * together with its generation caches.
	 */
	private Map<BlockConfig, PulsGenerationRules> generatedBlocks = new HashMap<BlockConfig, PulsGenerationRules>();
	private Map<String, MenuMusic> menuMusicCache =new HashMap<String, MenuMusic>();
	/**
	 * Set at the start of loadFile and cleared only when loadToStage reaches its end.
	 */
	private volatile boolean loading = false;


	private volatile boolean disposed=false;
	/**
	 * The posted UI task sets stage and signals under this lock, and dispose sets disposed and
	 * signals all waiters under it too.
	 */
	private ReentrantLock stageLoadLock = new ReentrantLock();
	private Condition loadWaitCondition = stageLoadLock.newCondition();


	private UIStage uiStage;
	
	public LevelManager(UIStage uiStage){
		this.uiStage = uiStage;
	}
	

	protected PulsStage createGameStage() {
		return new PulsStage(this);
	}


	public PulsStage getStage(){
		return stage;
	}
	
	private void post(Runnable run){
		uiStage.postToTact(run, usedTacts++);
	}

	public int getUsedTacts() {
		return usedTacts;
	}
	

	public boolean isLoading(){
		return loading;
	}

	public void loadFile(String file){
		InputStream stream=null;
		try{
			loading=true;
			stream = Gdx.files.internal(file).read();
			DOMXmlReader reader = new DOMXmlReader();
			levelConfig = reader.read(stream, LevelConfig.class);
			levelConfig.compile();
			loadToStage();
		}finally{
			// Close errors are ignored. Read, compile and load exceptions still propagate once the
			// stream is closed.
			if(stream!=null) try{stream.close();}catch(IOException e){}
		}
	}
	


	public BackgroundConfig getBackgroundConfig(){
		return levelConfig.backgroundConfig;
	}
	
	private void loadToStage() {
		if(this.levelConfig==null){
			throw new RuntimeException("File is not loaded");
		}

		// the stage is created on the UI thread; wait here until it exists
		post(new Runnable(){
			@Override
			public void run() {
				try{
					stageLoadLock.lock();
					stage = LevelManager.this.createGameStage();
					loadWaitCondition.signal();
				}finally{
					stageLoadLock.unlock();
				}
			}			
		});
		
	
		
		// The wait is skipped once disposed, or once the UI thread has already created the stage
		// (its signal may come before this thread waits). dispose() signals this condition under
		// the same lock so a waiting loader wakes up.
		try{
			stageLoadLock.lock();
			try {
				while(!disposed && stage==null)
					loadWaitCondition.await();
			} catch (InterruptedException e) {
				throw new RuntimeException("Can't load stage",e);
					
			}
		}finally{
			stageLoadLock.unlock();
		}
		// Only a dispose ends the wait with no stage: there is nothing left to load into.
		if(stage==null) return;
		

		// The camera is sized to the screen in pixels, and updateCamera then zooms it so the
		// design size fits on screen.
		final OrthographicCamera camera = new OrthographicCamera(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		updateCamera(camera);
		stage.getViewport().setCamera(camera);
		
        
		if(levelConfig.backgroundConfig != null && levelConfig.backgroundConfig.backgroundTexture!=null){
			// The PackTexture is built on this thread; only assigning it to the stage is posted.
			final PackTexture texture = new PackTexture(levelConfig.backgroundConfig.backgroundTexture.packFile,levelConfig.backgroundConfig.backgroundTexture.packRegion);
			post(new Runnable(){
				@Override
				public void run() {
					stage.setBackgroundTexture(texture);
				}			
			});
		}
		
		
		// One task is posted per sound file, so the loads run in order after stage creation.
		for(final String soundFile : Sounds.SOUNDS ){
			post(new Runnable(){
				@Override
				public void run() {
					stage.getSoundManager().load(soundFile);
				}			
			});
		}
		 
		for(final BlockConfig block:levelConfig.blockRules){
			// Only blocks with a Music element are preloaded. Such a block that also has a
			// MusicList loads every list entry instead of the single file. A block with only a
			// MusicList is loaded later, by getMenuMusic.
			if(block.music!=null){
				post(new Runnable(){
					@Override
					public void run() {
						LibgdxMusicManager musicMgr = stage.getMusicManager();
						if(block.musicList==null){
							musicMgr.load(block.music.file);
						}else{
							for(MusicConfig c : block.musicList){
								musicMgr.load(c.file);
							}
						}
					}			
				});
			}
		}
		
		// getMenuMusic takes its music manager from currentStage, so nextBlock needs a finished
		// load.
		currentStage = stage;
		
		
		// Cleared right after posting, so the posted tasks may still be pending when isLoading
		// turns false.
		loading = false;
	}


	public void reset() {
		currentBlock = 0;
	}
	
	/**
	 * Needs backgroundConfig, borderConfig and borderTexture all present. An empty packRegion
	 * takes the whole file texture from the shared TextureManager; otherwise the named pack region
	 * is used.
	 */
	public TextureRegion getBorderTexture(){
		PackTextureConfig config = levelConfig.backgroundConfig.borderConfig.borderTexture;
		TextureRegion region;
		if(StringUtil.isEmpty(config.packRegion)){
			Texture texture = TextureManager.getTextureManager().get(config.packFile);
			region = new TextureRegion(texture);
		}else{
			PackTexture texture = new PackTexture(config.packFile,config.packRegion);
			region = texture.getTextureRegion();	
		}
    	
    	return region;
	}
	
	public TextureRegion getTunnelTexture(){
		Texture texture = TextureManager.getTextureManager().get(levelConfig.backgroundConfig.tunnelTexture);
		return new TextureRegion(texture);
	}
	
	/**
	 * Keyed by the file names joined in order. For example, a.ogg and b.ogg give the key
	 * a.oggb.ogg. A one-file list gets the same key as the single-file overload, so both share
	 * that cache entry.
	 */
	private MenuMusic getMenuMusic(List<MusicConfig> list){
		StringBuilder sb = new StringBuilder();
		for(MusicConfig c :list){
			sb.append(c.file);
		}
		
		String key = sb.toString();
		MenuMusic ret = menuMusicCache.get(key);
		if(ret==null){
			ret = new MenuMusic();
			for(MusicConfig c :list){
				ret.addMusic(currentStage.getMusicManager().load(c.file));
			}
			menuMusicCache.put(key,ret);	
		}
		
		return ret;
	}
//FIXME: Duplicates from getMenuMusic  
	private MenuMusic getMenuMusic(MusicConfig c){
		MenuMusic ret = menuMusicCache.get(c.file);
		if(ret==null){
			ret = new MenuMusic();		
			ret.addMusic(currentStage.getMusicManager().load(c.file));
			menuMusicCache.put(c.file,ret);	
		}
		return ret;
	}


	
	
	/**
	 * Finds the block with the greatest start count not above currentBlock and reuses its rules if
	 * they were built before. With blocks at 0 and 5, calls 0 to 4 return block 0's rules, and
	 * call 5 onward return block 5's. A MusicList takes precedence over Music.
	 */
	public PulsGenerationRules nextBlock(){

		BlockConfig block =levelConfig.compiledBlocks.getNeareset(currentBlock);
		PulsGenerationRules rules = generatedBlocks.get(block);
		if(rules==null){
			rules = block.toPulsGenerationRules();
			if(block.musicList!=null){
				rules.music = this.getMenuMusic(block.musicList);
			}else{
				if(block.music!=null){
					rules.music = this.getMenuMusic(block.music);
				}				
			}	
			generatedBlocks.put(block, rules);
		}
		currentBlock++;
		return rules;
	}
	
	
	/**
	 * Zooms by the larger of the design-to-screen ratios, so the whole design area stays visible.
	 * For example, 800x480 on a 400x480 screen gives xScale 2 and yScale 1, so zoom is 2.
	 */
	public void updateCamera(OrthographicCamera camera){
		float w = this.levelConfig.originWidth;
		float h = this.levelConfig.originHeight;
		float xScale = w/Gdx.graphics.getWidth();
		float yScale = h/Gdx.graphics.getHeight();
		if(xScale>yScale){
			camera.zoom = xScale;
		}else{
			camera.zoom = yScale;
		}		
		camera.update();

	}


	@Override
	public void dispose() {
		generatedBlocks.clear();
		try{
			stageLoadLock.lock();
			// Setting disposed and signalling all under the lock ends any wait in loadToStage,
			// which then returns with no stage.
			disposed = true;
			loadWaitCondition.signalAll();
		}finally{
			stageLoadLock.unlock();
		}
		
		// Generators are reached through compiledBlocks, which holds every compiled block whether
		// or not its rules were ever built.
		if(levelConfig!=null){
			for(BlockConfig block : this.levelConfig.compiledBlocks.getAllBlocks()){
				for(IThingGenerator generator : block.thingGeneratorsList){
					generator.dispose();
				}			
			}
		}		
		menuMusicCache.clear();
	}
}
