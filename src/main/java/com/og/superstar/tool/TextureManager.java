/*
 * Creates and holds the game's textures and fonts for an AndEngine engine. The constructor stores
 * the context and engine and at once builds five fonts, each drawn on its own atlas, and uploads
 * them. LoadGameRes, called later and only effective once, creates the in-game atlases and cuts
 * regions from images under gfx/game at fixed pixel offsets inside each atlas. It then uploads
 * every one of those atlases in a single call. The results live in public fields that drawing code
 * reads directly, so game regions stay null until LoadGameRes has run.
 */
package com.og.superstar.tool;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Two groups of state share this instance: fonts that exist once the constructor returns, and game
 * atlases and regions that are assigned only inside LoadGameRes; no method here unloads or
 * replaces them.
 */
public class TextureManager
{
	private boolean isSaveMemory = true;
	public  TextureRegion   new_main_singlektv_game_bg;
	public  TiledTextureRegion new_main_singlektv_game_exit;
	public  TiledTextureRegion new_main_singlektv_game_again;
    public TextureRegion new_main_singlektv_game__pause_bg;
	/**
	 * Each of these four arrays gets four null slots in the constructor and nothing in this class
	 * assigns them, so a reader must expect null entries.
	 */
	public TextureRegion heads[];
	public TextureRegion faces[];
	public TextureRegion clothes[];
	public TextureRegion trousers[];
	public TextureRegion   game_totalbet_bg;
	public BitmapTextureAtlas new_main_singlektv_game_TextureAtlas;
	public BitmapTextureAtlas new_main_singlektv_game_TextureAtlas2;
	public BitmapTextureAtlas texture_game__pause_bg;
	public BitmapTextureAtlas texture_game__direction;
	public BitmapTextureAtlas texture_longslider_top;
	public TextureRegion   game_muisc_score_bg;
	public TextureRegion   game_music_life_bg;
	public BitmapTextureAtlas texture_game_music_life2;
	public BitmapTextureAtlas texture_game_totalbet;
	public BitmapTextureAtlas texture_game_music_life;
	private Context mContext ;
	private Engine engine;
	/**
	 * Guard for LoadGameRes: it stays false until the batch upload has returned, and once true the
	 * method body is skipped.
	 */
	private boolean  isLoadedLoadGameRes = false;
	public BitmapTextureAtlas  texture_game_hitsingle;
	public BitmapTextureAtlas  texture_game_hitarticle;
	/**
	 * LoadGameRes sizes this to ten slots but places no region in any of them, so every entry is
	 * null after loading.
	 */
	public TextureRegion game_hit_ef[];
	public TiledTextureRegion game_hitsingle;
	public TiledTextureRegion game_hitarticle;
	public TiledTextureRegion game_display_box_score_num;
	public TiledTextureRegion game_display_box_combo_num;
	public TiledTextureRegion game_display_box_score2_num;
	public TextureRegion   game_display_box_one;
	public TextureRegion   game_display_box_two;
	public TextureRegion   game_display_box_three;
	public TextureRegion   game_display_box_four;
	public BitmapTextureAtlas texture_game_display_box;
	public TextureRegion   game_result_bg;
	/**
	 * Four entries: 0 and 1 come from two images, while 2 and 3 are mirrored copies of 1 and 0.
	 */
	public TextureRegion   game_longslider_top[];
	public TiledTextureRegion game_left_bg;
	public TextureRegion   game_bottom_bg;
	public TextureRegion   game_music_time_bg;
	public TextureRegion   game_music_time;
	public TextureRegion   game_music_crectangle_le1;
	public TextureRegion   game_music_time_seek;
	public TextureRegion   game_music_bottom2;
	public TextureRegion   game_music_crectangle_left;
	public TextureRegion   title_game_left_light;
	public TextureRegion   title_game_right_light;
	
	public TextureRegion   game_ef_awesome;
	public TextureRegion   game_ef_cool;
	public TextureRegion   game_ef_good;
	/**
	 * Ten tiles in a single row, so tile index n is the n-th tenth of the image width.
	 */
	public TiledTextureRegion   game_ef_num;
	public TextureRegion   game_ef_miss;
	public BitmapTextureAtlas    texture_game_hite3;
	public BitmapTextureAtlas    texture_game_mid1;  
	public BitmapTextureAtlas    texture_game_mid2; 
	public BitmapTextureAtlas    texture_game_left;
	public BitmapTextureAtlas    texture_game_right;
	public BitmapTextureAtlas    texture_game_left_bg;
	public BitmapTextureAtlas    texture_game_bottom;
	public BitmapTextureAtlas    texture_game_bottom2;
	public BitmapTextureAtlas    texture_music_bottom1;
	public BitmapTextureAtlas    texture_music_bottom2;
	public BitmapTextureAtlas    texture_game_bottom1;
	public BitmapTextureAtlas    texture_game_result1;
	public BitmapTextureAtlas    texture_game_result2;
	public TextureRegion game_turn_bar;
	public TextureRegion game_turn_left;
	public TextureRegion game_turn_right;
	public TextureRegion game_turn_joint;
	public BitmapTextureAtlas texture_turnslider;
	public BitmapTextureAtlas mFontTexture;
	public Font mFont;
	public BitmapTextureAtlas mFontTexture2;
	public Font mwhiteFont;
	
	public Font whiteFontbox;

	public Font blackFontbox;
	
	public TextureRegion game_music_slider_green;
	public TextureRegion game_music_direction_left;
	public TextureRegion game_music_direction_right;
	
	public BitmapTextureAtlas    mFontboxTexture;
	public BitmapTextureAtlas    mFontboxTexture1;
	
	public TiledTextureRegion game_result_return ;
	public TiledTextureRegion game_result_exit ;
	
	
	public BitmapTextureAtlas overTexture;
	public Font overFont;

	
	public TextureRegion   game_music_button_down1;
	public TextureRegion   game_music_button_down2;
	public TextureRegion   game_music_button_up ;
	public TextureRegion   game_music_crectangle_right;
	
	public TextureRegion   game_music_life;
	public  TextureRegion   game_slider_long;
	
	/**
	 * Two entries, filled in reverse order: index 1 sits at the top of its atlas and index 0 below
	 * it.
	 */
	public TextureRegion[]   game_music_crectangle_long;
	
	
	/**
	 * The engine field has to be assigned before loadAllFontTT runs, because that method registers
	 * everything through this.engine; fonts are therefore ready as soon as construction ends,
	 * while game regions wait for LoadGameRes.
	 */
	public TextureManager(Context context,Engine engine)
	{
		this.mContext = context;
		this.engine=engine;
		loadAllFontTT();
		this.heads=new TextureRegion[4];
		this.faces=new TextureRegion[4];
		this.clothes=new TextureRegion[4];
		this.trousers=new TextureRegion[4];
	}
	
	/**
	 * Builds five antialiased fonts from the default typeface: bold black 32, bold white 32, bold
	 * white 18, normal black 15 and bold black 20. Each Font is handed its own atlas at
	 * construction, so glyphs of different fonts never share a texture.
	 */
	private void loadAllFontTT() {
		mFontTexture = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mFont = new Font(mFontTexture, Typeface.create(Typeface.DEFAULT,
				Typeface.BOLD), 32, true, Color.BLACK);
		// The white 32-point font gets a 1024x512 atlas, half the height of the black one at the
		// same size.
		mFontTexture2 = new BitmapTextureAtlas(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mwhiteFont = new Font(mFontTexture2, Typeface.create(Typeface.DEFAULT,
				Typeface.BOLD), 32, true, Color.WHITE);
		
		
		
		mFontboxTexture = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		whiteFontbox = new Font(mFontboxTexture, Typeface.create(Typeface.DEFAULT,
				Typeface.BOLD), 18, true, Color.WHITE);
		
		
		mFontboxTexture1 = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		blackFontbox = new Font(mFontboxTexture1, Typeface.create(Typeface.DEFAULT,
				Typeface.NORMAL), 15, true, Color.BLACK);
		
		overTexture = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		overFont = new Font(overTexture, Typeface.create(Typeface.DEFAULT,
				Typeface.BOLD), 20, true, Color.BLACK);
				
		

		// Every font atlas is uploaded through the engine's texture manager before the fonts are
		// registered; a new font needs both a loadTexture line here and a loadFont line below,
		// like the five present.
		engine.getTextureManager().loadTexture(this.mFontTexture);
		engine.getTextureManager().loadTexture(this.mFontTexture2);
		engine.getTextureManager().loadTexture(this.mFontboxTexture);
		engine.getTextureManager().loadTexture(this.mFontboxTexture1);
		engine.getTextureManager().loadTexture(this.overTexture);
		
		engine.getFontManager().loadFont(this.mFont);
		engine.getFontManager().loadFont(this.mwhiteFont);
		engine.getFontManager().loadFont(this.whiteFontbox);
		engine.getFontManager().loadFont(this.blackFontbox);
		engine.getFontManager().loadFont(this.overFont);

	}

	// Loads all in-game textures once; later calls do nothing.
	public void LoadGameRes(){
		// Skipping on the flag also keeps the arrays below from being swapped for fresh
		// null-filled ones on a second call.
		if(!isLoadedLoadGameRes){
			// These arrays are created here and not in the constructor, so they are null until
			// this method has run.
			this.game_hit_ef=new TextureRegion[10];
			this.game_music_crectangle_long=new TextureRegion[2];
			this.game_longslider_top=new TextureRegion[4];
			this.texture_game_bottom = new BitmapTextureAtlas(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			// Each helper call passes the field's current value; on this first pass all of them
			// are null, so the factory creates a region at the given x,y inside the atlas.
			this.game_bottom_bg=this.createFromAsset(this.game_bottom_bg, this.texture_game_bottom, this.mContext, "gfx/game/game_bottombg.png", 0, 0);

			this.texture_game_hitsingle = new BitmapTextureAtlas(1024,1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			// A 4x3 grid gives 12 frames, each a quarter of the image width and a third of its
			// height; for example a 400x300 image yields 100x100 frames.
			this.game_hitsingle=this.createTiledFromAsset(this.game_hitsingle, this.texture_game_hitsingle, this.mContext, "gfx/game/game_hitsingle.png", 0, 0, 4, 3);
			
			this.texture_game_hitarticle = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			// A 3x3 grid gives nine frames, each a third of the image in both directions.
			this.game_hitarticle=this.createTiledFromAsset(this.game_hitarticle, this.texture_game_hitarticle, this.mContext, "gfx/game/game_hitarticle.png", 0, 0, 3, 3);

			this.texture_game_left_bg = new BitmapTextureAtlas(2048, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			// Two frames side by side, each half of the image width, in the widest atlas of the
			// set (2048 pixels).
			this.game_left_bg=this.createTiledFromAsset(this.game_left_bg, this.texture_game_left_bg, this.mContext, "gfx/game/game_leftbg.png", 0, 0, 2, 1);
			this.texture_game_bottom1 = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			// The three rating images are stacked at y 0, 98 and 196, so each must be at most 98
			// pixels tall or it will overlap the next one in the atlas.
			this.game_ef_awesome = this.createFromAsset(this.game_ef_awesome, this.texture_game_bottom1, this.mContext, "gfx/game/game_efawesome.png", 0, 0);
			this.game_ef_cool = this.createFromAsset(this.game_ef_cool, this.texture_game_bottom1, this.mContext, "gfx/game/game_efcool.png", 0, 98);
			this.game_ef_good = this.createFromAsset(this.game_ef_good, this.texture_game_bottom1, this.mContext, "gfx/game/game_efgood.png", 0, 196);

			// The digit strip starts at y 294, just below the third rating image, and is split
			// into ten equal columns.
			this.game_ef_num = this.createTiledFromAsset(this.game_ef_num, this.texture_game_bottom1, this.mContext, "gfx/game/game_efnum.png", 0, 294,10,1);
			this.texture_game_bottom2 = new BitmapTextureAtlas(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			this.game_ef_miss = this.createFromAsset(this.game_ef_miss, this.texture_game_bottom2, this.mContext, "gfx/game/game_efmiss.png", 0, 0);
			this.texture_game_hite3 = new BitmapTextureAtlas(1024,1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			// The long02 image goes at the top and long01 at y 480, so long02 must fit within 480
			// rows and long01 within the remaining 544 of the 1024-high atlas.
			this.game_music_crectangle_long[1]= this.createFromAsset(this.game_music_crectangle_long[1], this.texture_game_hite3, this.mContext, "gfx/game/game_musicrectangle_long02.png", 0, 0);
			this.game_music_crectangle_long[0]= this.createFromAsset(this.game_music_crectangle_long[0], this.texture_game_hite3, this.mContext, "gfx/game/game_musicrectangle_long01.png", 0, 480);

			
			this.texture_game_mid1 = new BitmapTextureAtlas(512, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			// In this 512x128 atlas the regions start at y 0, 10, 20 and 72, which limits the
			// first two images to 10 pixels tall, the third to 52 and the seek image to 56.
			this.game_music_time_bg = this.createFromAsset(this.game_music_time_bg, this.texture_game_mid1, this.mContext, "gfx/game/game_musictimebg.png", 0, 0);
			this.game_music_time = this.createFromAsset(this.game_music_time, this.texture_game_mid1, this.mContext, "gfx/game/game_musictime.png", 0, 10);
			this.game_music_crectangle_le1 = this.createFromAsset(this.game_music_crectangle_le1, this.texture_game_mid1, this.mContext, "gfx/game/game_musicrectangle1.png", 0, 20);

			this.game_music_time_seek= this.createFromAsset(this.game_music_time_seek, this.texture_game_mid1, this.mContext, "gfx/game/game_musictimeseek.png", 0, 72);
			this.texture_game_mid2 = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			this.game_music_bottom2 = this.createFromAsset(this.game_music_bottom2, this.texture_game_mid2, this.mContext, "gfx/game/game_musicbottom2.png", 0, 0);
			
			this.texture_game_left = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			this.title_game_left_light = this.createFromAsset(this.title_game_left_light, this.texture_game_left, this.mContext, "gfx/game/game_leftlight.png", 0, 0);

			this.texture_game_right = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			this.title_game_right_light = this.createFromAsset(this.title_game_right_light, this.texture_game_right, this.mContext, "gfx/game/game_rightlight.png", 0, 0);
			
			this.texture_music_bottom1 = new BitmapTextureAtlas(1024,256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			this.game_music_button_down1 = this.createFromAsset(this.game_music_button_down1, this.texture_music_bottom1, this.mContext, "gfx/game/game_musicbuttom_down1.png", 0, 0);
			// The second button image starts at x 272, so the first must be at most 272 pixels
			// wide to avoid overlap.
			this.game_music_button_down2 = this.createFromAsset(this.game_music_button_down2, this.texture_music_bottom1, this.mContext, "gfx/game/game_musicbuttom_down2.png", 272, 0);

			this.texture_music_bottom2 = new BitmapTextureAtlas(1024,128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			this.game_music_button_up = this.createFromAsset(this.game_music_button_up, this.texture_music_bottom2, this.mContext, "gfx/game/game_musicbuttom_up.png", 0, 0);
			
			this.texture_game_result1 = new BitmapTextureAtlas(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			this.game_result_bg = this.createFromAsset(this.game_result_bg, this.texture_game_result1, this.mContext, "gfx/game/game_result_bg.png", 0, 0);
			
			

			this.texture_game_result2 = new BitmapTextureAtlas(512, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			// Both buttons are two-frame strips in a 512x128 atlas: return uses rows from 0 and
			// exit starts at y 64, so each strip may be at most 64 pixels tall.
			this.game_result_return=this.createTiledFromAsset(this.game_result_return, this.texture_game_result2, this.mContext, "gfx/game/game_result_return.png", 0,0 , 2, 1);
			this.game_result_exit=this.createTiledFromAsset(this.game_result_exit, this.texture_game_result2, this.mContext, "gfx/game/game_result_exit.png", 0, 64, 2, 1);
			
			
			this.texture_game_display_box = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			// The same image is loaded four times at y 100, 200, 300 and 400, giving four separate
			// copies in the left half of the atlas; each copy must be at most 100 pixels tall.
			this.game_display_box_one=this.createFromAsset(this.game_display_box_one, this.texture_game_display_box, this.mContext, "gfx/game/game_display_box.png", 0,100);
			this.game_display_box_two=this.createFromAsset(this.game_display_box_two, this.texture_game_display_box, this.mContext, "gfx/game/game_display_box.png", 0,200);
			this.game_display_box_three=this.createFromAsset(this.game_display_box_three, this.texture_game_display_box, this.mContext, "gfx/game/game_display_box.png", 0,300);
			this.game_display_box_four=this.createFromAsset(this.game_display_box_four, this.texture_game_display_box, this.mContext, "gfx/game/game_display_box.png", 0,400);
			
			// Three ten-digit strips sit in the right half at x 256 and y 0, 100 and 200; for
			// example a 200-pixel-wide strip yields 20-pixel digits.
			this.game_display_box_score_num=this.createTiledFromAsset(this.game_display_box_score_num, this.texture_game_display_box, this.mContext, "gfx/game/game_display_box_score_num.png", 256,0, 10, 1);
			this.game_display_box_combo_num=this.createTiledFromAsset(this.game_display_box_combo_num, this.texture_game_display_box, this.mContext, "gfx/game/game_display_box_combo_num.png", 256,100, 10, 1);
			this.game_display_box_score2_num=this.createTiledFromAsset(this.game_display_box_score2_num, this.texture_game_display_box, this.mContext, "gfx/game/game_display_box_score2_num.png", 256,200, 10, 1);
			
			this.texture_game_music_life = new BitmapTextureAtlas(256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			this.game_music_life = this.createFromAsset(this.game_music_life, this.texture_game_music_life, this.mContext, "gfx/game/game_music_life.png", 0, 0);
			
			// This atlas is created before the totalbet one but is filled only further down; the
			// order does not matter because nothing is uploaded until the batch call at the end.
			this.texture_game_music_life2 = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			
			
			this.texture_game_totalbet = new BitmapTextureAtlas(256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
			this.game_music_life_bg = this.createFromAsset(this.game_music_life_bg, this.texture_game_music_life2, this.mContext, "gfx/game/game_music_life_bg.png", 0, 0);	
			
			this.game_totalbet_bg = this.createFromAsset(this.game_totalbet_bg, this.texture_game_totalbet, this.mContext, "gfx/game/game_totalbet_bg.png", 0, 0);	
			
			// The score background goes at y 128, below the life background, which must therefore
			// be at most 128 pixels tall in this 256x256 atlas.
			this.game_muisc_score_bg = this.createFromAsset(this.game_muisc_score_bg, this.texture_game_music_life2, this.mContext, "gfx/game/game_muisc_score_bg.png", 0, 128);	
			
			
			
			
			this.new_main_singlektv_game_TextureAtlas = new BitmapTextureAtlas(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			this.new_main_singlektv_game_bg=this.createFromAsset(this.new_main_singlektv_game_bg, this.new_main_singlektv_game_TextureAtlas, this.mContext, "gfx/game/new_main_singlektv_game_bg.png", 0, 0);
			
						
			this.new_main_singlektv_game_TextureAtlas2 = new BitmapTextureAtlas(512, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			// The again button starts at y 64, below the exit strip, splitting the 128-high atlas
			// into two 64-row bands.
			this.new_main_singlektv_game_exit=this.createTiledFromAsset(this.new_main_singlektv_game_exit, this.new_main_singlektv_game_TextureAtlas2, this.mContext, "gfx/game/new_main_singlektv_game_exit.png", 0, 0, 2, 1);
			this.new_main_singlektv_game_again=this.createTiledFromAsset(this.new_main_singlektv_game_again, this.new_main_singlektv_game_TextureAtlas2, this.mContext, "gfx/game/new_main_singlektv_game_again.png", 0, 64, 2, 1);	
			
			this.texture_game__pause_bg = new BitmapTextureAtlas(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			this.new_main_singlektv_game__pause_bg=this.createFromAsset(this.new_main_singlektv_game__pause_bg, this.texture_game__pause_bg, this.mContext, "gfx/game/new_main_singlektv_gamepanse.bg.png", 0, 0);
			
			
			this.texture_game__direction = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			// Regions in this atlas sit at y 0, 81, 162 and 214, and the left arrow sits at x 200
			// beside the green slider, so the slider must be at most 200 pixels wide.
			this.game_music_crectangle_left = this.createFromAsset(this.game_music_crectangle_left, this.texture_game__direction, this.mContext, "gfx/game/game_musicrectangle_left.png", 0, 0);
			this.game_music_crectangle_right = this.createFromAsset(this.game_music_crectangle_right, this.texture_game__direction, this.mContext, "gfx/game/game_musicrectangle_right.png", 0, 81);
			this.game_music_slider_green=this.createFromAsset(this.game_music_slider_green, this.texture_game__direction, this.mContext, "gfx/game/game_musicrectangle2.png", 0, 162);
			
			this.game_music_direction_left=this.createFromAsset(this.game_music_direction_left, this.texture_game__direction, this.mContext, "gfx/game/game_direction_left.png", 200,162);
			this.game_music_direction_right=this.createFromAsset(this.game_music_direction_right, this.texture_game__direction, this.mContext, "gfx/game/game_direction_right.png", 0,214);

			
			// A 64x64 atlas: the first image uses rows from 0 and the second starts at y 30, so
			// each must fit in about 30 rows.
			this.texture_longslider_top = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			this.game_longslider_top[0]=this.createFromAsset(this.game_longslider_top[0], this.texture_longslider_top, this.mContext, "gfx/game/game_longslider_top01.png", 0, 0);
			this.game_longslider_top[1]=this.createFromAsset(this.game_longslider_top[1], this.texture_longslider_top, this.mContext, "gfx/game/game_longslider_top02.png", 0, 30);
			// deepCopy gives the mirrored entry its own region object; flipping the shared one
			// would also mirror entry 1, leaving no unflipped version.
			this.game_longslider_top[2]=this.game_longslider_top[1].deepCopy();
			this.game_longslider_top[2].setFlippedHorizontal(true);
			this.game_longslider_top[3]=this.game_longslider_top[0].deepCopy();
			this.game_longslider_top[3].setFlippedHorizontal(true);
			
			this.texture_turnslider = new BitmapTextureAtlas(256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			// Bar at y 0, left at y 30 and right at y 70, with the joint placed at x 170 beside
			// the left piece, all in a 256x128 atlas.
			this.game_turn_bar = this.createFromAsset(this.game_turn_bar, this.texture_turnslider, this.mContext, "gfx/game/game_turn_bar.png", 0, 0);
			this.game_turn_left = this.createFromAsset(this.game_turn_left, this.texture_turnslider, this.mContext, "gfx/game/game_turn_left.png", 0, 30);
			this.game_turn_right = this.createFromAsset(this.game_turn_right, this.texture_turnslider, this.mContext, "gfx/game/game_turn_right.png", 0, 70);
			this.game_turn_joint = this.createFromAsset(this.game_turn_joint, this.texture_turnslider, this.mContext, "gfx/game/game_turn_joint.png", 170, 30);
			// One call uploads all 25 atlases created above, and each of them is listed; an atlas
			// left out of this list would hold regions whose texture is never loaded.
			this.engine.getTextureManager().loadTextures(
					this.texture_game_hite3,
					this.texture_game_mid1, 
					this.texture_game_mid2, 
					this.texture_game_left,
					this.texture_game_left_bg,
					this.texture_game_right,
					this.texture_game_bottom,
					this.texture_music_bottom1,
					this.texture_music_bottom2,
					this.texture_game_bottom1,
					this.texture_game_bottom2,
					this.texture_game_result1,
					this.texture_game_result2,
					this.texture_game_display_box,
					this.texture_game_music_life,
					this.texture_game_music_life2,
					this.texture_game_totalbet,
					this.texture_game_hitsingle,
					this.texture_game_hitarticle,
					this.new_main_singlektv_game_TextureAtlas,
					this.new_main_singlektv_game_TextureAtlas2,
					this.texture_game__pause_bg,
					this.texture_game__direction,
					this.texture_longslider_top,
					this.texture_turnslider) ;
		
		
			// The flag is set only after the upload call has returned.
			this.isLoadedLoadGameRes=true;
			
		}
		
	}
	

		// Creates the region from the asset unless one is already present; logs when it stays null.
		private TextureRegion createFromAsset(TextureRegion textureRegion,BitmapTextureAtlas pBitmapTextureAtlas,Context pContext,String pAssetPath,
		int pTexturePositionX,int pTexturePositionY) {
			// When the caller passes a non-null region it is returned unchanged, and the atlas,
			// asset path and position are then ignored.
			if(textureRegion==null){
			textureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
					pBitmapTextureAtlas,  pContext, pAssetPath,
					pTexturePositionX, pTexturePositionY);
			
			}
			// The exception is thrown and caught at once only to print a stack trace; the caller
			// still receives null and loading goes on.
			if (textureRegion == null)
				try {
					throw new Exception("the texture is null");
				} catch (Exception e) {
					e.printStackTrace();
				}
			return textureRegion;
		}
		

		// Creates the tiled region from the asset unless one is already present; logs when it stays null.
		private TiledTextureRegion createTiledFromAsset(TiledTextureRegion tiledTextureRegion,BitmapTextureAtlas pBitmapTextureAtlas,Context pContext,String pAssetPath,
		int pTexturePositionX,int pTexturePositionY,int pTileColumns,int pTileRows) {
			// Same rules as createFromAsset; the tile count is columns times rows, so 10 by 1
			// yields ten tiles and 4 by 3 yields twelve.
			if(tiledTextureRegion==null){
				tiledTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
						pBitmapTextureAtlas,  pContext, pAssetPath,
						pTexturePositionX, pTexturePositionY,pTileColumns, pTileRows);
			}
			
			// As in createFromAsset, a null result is only logged, and null is returned to the
			// caller.
			if (tiledTextureRegion == null)
				try {
					throw new Exception("the texture is null");
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			return tiledTextureRegion;
		}
		
		
}
