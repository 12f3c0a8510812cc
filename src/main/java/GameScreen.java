/*
 * An abstract full-screen game canvas that runs the game's screens as a state machine and leaves
 * the gameplay itself to subclass hooks. The integer screenState picks the screen: language choice
 * (11), logo (5), splash (7), menu (6), two scrolling text pages (1 and 3), a volume screen (2),
 * exit (4) and gameplay (0). A background thread started by the constructor moves through the
 * timed screens and renders gameplay frames. Key events change screenState, the pause flags, the
 * language, the menu index and the volume, and paint draws whatever state is current. Text comes
 * from the shared labels array loaded from per-language resources. Sound uses MIDI Players kept in
 * fields and created on demand.
 */
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * Concrete games supply the abstract hooks at the bottom of the class. The key handlers call them
 * only while screenState is 0 and the game is not paused.
 */
public abstract class GameScreen extends GameCanvas implements Runnable {

    int screenWidth;
     private  int screenHeight;
     /**
      * loadStrings fills the entries in file order. The array is static, so loading a language
      * changes the text for every instance. The code reads indices 0 to 7, 9 to 15 and 18.
      */
     protected static final String[] labels = new String[24];   // text strings of the screen
    
     /**
      * The index of each path is the language number stored in availableLangs. The names in
      * drawLangSelect follow the same order.
      */
     private static String[] langPaths = {
        "/lan/lang.en",  
        "/lan/lang.de",  
        "/lan/lang.es",
        "/lan/lang.pt",  
        "/lan/lang.fr",  
        "/lan/lang.it",  
    };
     /** stores indices of detected languages */
    private int[] availableLangs = {-1, -1, -1, -1, -1, -1};
    /** number of detected languages */
    private int langCount = 0;

    /**
     * Read by the run thread and written by the event thread, hence volatile. The menu sets it to
     * menuIndex when an item is chosen, so menu positions 0 to 4 map straight to states 0 to 4.
     */
    public volatile int screenState;
   
    Player effectPlayer = null;
    private Player musicPlayer = null;
    
    Timer timer;
    TimerTask timerTask;
    
    /**
     * The run loop resets it to 0 before it renders. A request made during that render therefore
     * causes one more frame.
     */
    volatile int needsDraw;    // The game is rendered by the loop when this is greater than 0
    int fallTicks = 0;
    
    ScoreStore scoreStore;
    
    Vector items;
    
    private Image volumeOnImage;
    private Image volumeOffImage;
    private Image backBuffer;
    private int menuIndex = 0 ;  
    private int menuSize = 0;
    /**
     * Field initializers run after super(false) but before setFullScreenMode, so this uses the
     * height before full-screen mode. With a height of 320 it gives 80 + 20 - 20 = 80.
     */
    private int menuTopY = (getHeight() / 4) + (getHeight() / 16)-20;
    private int rowHeight = 20;
    /**
     * Ranges from 0 to 5 and is multiplied by 20 to get the VolumeControl level of 0 to 100.
     */
    private int volumeLevel = 5; 
    int score;
    int bestScore;
    int jumped = 0;
    boolean musicOn = true;
    /**
     * Set only by the star key, so a star press can tell a key pause from a pause caused by
     * hideNotify.
     */
    private boolean pausedByKey = false;
    volatile boolean paused = false;         // Game is on pause
    /**
     * While this is set, keyPressed accepts only star to resume or pound to exit, ahead of its
     * normal handling.
     */
    boolean pausedOnHide = false;   // Game was paused because of hideNotify
    private volatile boolean running = true;          // The application is running, becomes false for destroying
    boolean gameOver = false;
    
    public Font normalFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,Font.SIZE_MEDIUM);
    private Font smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, 8);
    private Font infoFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,Font.SIZE_MEDIUM);
    private VolumeControl volumeControl;
    int failSoundPlayed = 0;
    /**
     * Row of the highlighted entry in the language list, from 0 to langCount-1. The entry's path
     * is langPaths[availableLangs[langIndex]].
     */
    private int langIndex ;
    
 
    
    public GameScreen() {
        
        // Passing false keeps key events flowing to keyPressed, keyReleased and keyRepeated, which
        // the whole state machine depends on.
        super(false);
        setFullScreenMode(true);
        backBuffer = Image.createImage(getWidth(), getHeight());
        screenWidth = getWidth();
        screenHeight = getHeight();
        scoreStore = new ScoreStore();         
        items = new Vector();
        // Java runs the overridden hook before any subclass field initializers or constructor
        // body, so subclass fields still hold their defaults here and in loadResources.
        loadBestScore();
        detectLanguages();
                // With exactly one language the selection screen is skipped and the logo shows
                // first. With two or more, the user picks a language first.
                if(langCount==1){
                    screenState=5;
                }
                else{
                    screenState = 11;
                }
     
        // If either image fails to load, its field stays null, and the volume screen's drawing
        // then fails inside its own catch.
        try{
            volumeOnImage = Image.createImage("/vol0.png");
            volumeOffImage = Image.createImage("/vol1.png");
            
        }
        catch(Exception e){
            e.printStackTrace();
            System.out.println("LOADLOGO");
        }
        // Initializes game resources
        loadResources();
        // Start a new thread for this game
        Thread thread = new Thread(this);
        // The thread starts last, so run sees the images, strings and resources loaded above.
        thread.start();
    }
    /**
     * Reads exactly 24 modified-UTF strings in order. If the file has fewer, readUTF throws
     * EOFException, which is caught, and the later labels keep their previous language's text.
     */
    private void loadStrings(String path) {
        try {
            //load the text-file containing the strings in the desired language
            InputStream in = getClass().getResourceAsStream(path);
            DataInputStream inputStream = new DataInputStream(in);
            //read all strings
            for(int i=0; i<24; i++) {
                labels[i] = inputStream.readUTF();
            }
            inputStream.close();
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Probes each path by reading one byte. A missing resource makes getResourceAsStream return
     * null, and in.read() then throws NullPointerException, which skips that language. For
     * example, if only the English and French files exist, availableLangs becomes {0, 4, -1, -1,
     * -1, -1} and langCount becomes 2.
     */
    private void detectLanguages() {
        
        for(int p=0; p<6; p++) {
            try {
                //try to read from the resource
                InputStream in = getClass().getResourceAsStream(langPaths[p]);
                in.read();
                in.close();
            } catch(Exception ex) {
                //continue if the resource is not available
                continue;
            }
            //if we reach this point, the resource was found and the language can be used
            availableLangs[langCount] = p;
            ++langCount;
        }
        //after detecting all languages, load the first one by default
        loadStrings(langPaths[0]);
    }
    /**
     * Draws one framed row per detected language, starting at a fifth of the screen height and
     * spaced rowHeight apart. With a height of 320, row 1's box starts at 64 + 20 - 6 = 78. The
     * row at langIndex gets the highlight colour.
     */
    private void drawLangSelect(Graphics g){
        String []languages = new String[6];         
         languages[0] = "English";    
         languages[1] = "Deutsch";    
         languages[2] = "Espa\u00f1ol";    
         languages[3] = "portugu\u00eas";    
         languages[4] = "Fran\u00e7ais";    
         languages[5] = "Italiano";   
         
         try
         {
         Font newFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,Font.SIZE_SMALL);
         g.setColor(0x000000);
          g.fillRect(0,0,getWidth(), getHeight());
          Image menu = Image.createImage("/menu_bg.png"); 
              g.drawImage(menu,getWidth()/2 ,getHeight()/2,Graphics.HCENTER|Graphics.VCENTER);
         g.setFont(newFont);
         g.setColor(0xffffff);
         
         // Row i shows languages[i], the i-th entry of the fixed name list.
         for(int i  = 0 ;i<langCount;i++)
         {
             g.setColor(0x007FFF);
              g.fillRect((getWidth()/4)-2+5,getHeight()/5+(i*(rowHeight))-8,(getWidth()/2)+4,rowHeight-1);       
             if(i==langIndex)
                 
                g.setColor(0x55D4FF);
             else
             g.setColor(0xAAFFAA);
             
              g.fillRect((getWidth()/4)+5,(getHeight()/5)+((i)*rowHeight)-6,getWidth()/2,rowHeight-5);
              g.setColor(0xFF2A7F); 
              g.drawString(languages[i],(getWidth()/2)+5,(getHeight()/5)+((i)*rowHeight)-4,Graphics.TOP|Graphics.HCENTER);
         }
         g.setColor(0xffffff);
         
         g.setFont(normalFont);
         
           // The prompt goes through drawWrappedText, which also overwrites lines, totalRow and
           // rowsOnPage.
           drawWrappedText(g,labels[15],normalFont,screenWidth/2,0,0,0xffffff,Graphics.TOP|Graphics.HCENTER);
         
          
         }
         catch(Exception e) { 
             e.printStackTrace();
             System.out.println("in drawSelectLang----------------------");
         }
    }
    
    
    /**
     * Only creates and realizes a MIDI player for the named file under /sound/ and sets its
     * volume. Nothing here calls start. The shared volumeControl field now points at this player's
     * control.
     */
    public final void playSfx( String filename ) 
    { 
        
        InputStream is = getClass().getResourceAsStream("/sound/"+filename); 
        try 
        { 
effectPlayer = Manager.createPlayer(is, "audio/midi"); 
         effectPlayer.realize(); 
        // A Player from Manager offers VolumeControl under this name. The cast and setLevel run
        // only if creation succeeded, and any failure is reported by the catch blocks.
        volumeControl = (VolumeControl)effectPlayer.getControl("VolumeControl");
        volumeControl.setLevel(volumeLevel*20);
        } 
        catch( MediaException e) 
        { 
        e.printStackTrace();
        System.out.println("CREATE SOUND2");
        }
        catch(Exception e){
            e.printStackTrace();
            System.out.println("CREATE SOUND22");
        }
    } 
 
    /** Loading the sound which loops forever. 
     * 
     * 
     * @param filename 
     */ 
    public final void playMusic( String filename ) 
    { 
        InputStream is = getClass().getResourceAsStream("/sound/"+filename); 
        try 
        {
         // A loop count of -1 repeats the music indefinitely once started. Starting it is left to
         // resumeMusic.
         musicPlayer = Manager.createPlayer(is, "audio/midi"); 
         musicPlayer.realize(); 
         musicPlayer.setLoopCount(-1);
         // This replaces volumeControl, so later volume key presses reach the player created most
         // recently by playSfx or playMusic.
         volumeControl = (VolumeControl)musicPlayer.getControl("VolumeControl");
        volumeControl.setLevel(volumeLevel*20);
        } 
        catch( MediaException e ) 
        { 
        e.printStackTrace();
        System.out.println("CREATE SOUND3");
        }
        catch(Exception e){
        e.printStackTrace();
        System.out.println("CREATE SOUND33");
        }
    } 
    
       /**
        * Splits text into rows no wider than screenWidth - xOffset. Rows break at spaces, break
        * forcibly at each '&', and a word too wide for a row is hyphenated. The rows and paging
        * values are stored in fields, and the rows are drawn shifted up by pageOfText rows.
        */
       public final void drawWrappedText(Graphics g,String text, 
	Font font, int x, int y,
	int xOffset, int color,
	int style)
	{
		/*
		* Initialization
		*/
		final String delimOne = " ";
		final String delimTwo = "&";
		int maxWidth = screenWidth - xOffset;
		int sl = text.length();
		int delimOneIndex = 0;
		int delimOneIndex2 = 0;
		int delimTwoIndex = 0;
		// Starts with three rows per full width of text, and at least five. Text 400 px wide with
		// maxWidth 190 gives 400/190 = 2, times 3, so 6 rows; text 100 px wide gives 0 and falls
		// back to 5.
		String[] rows = new String[font.stringWidth(text) / maxWidth * 3 < 5 ?
			5 :
			font.stringWidth(text) / maxWidth * 3];
		boolean delimHit = false;
		int ri = 0;
		int startIndex = 0;
		// sl serves as the "not found" value for both break indices. Comparisons stay simple, and
		// the loop ends once an index reaches the end of the text.
		delimTwoIndex = text.indexOf('&');
		if(-1==delimTwoIndex) {
			delimTwoIndex = sl;
		}
		/*
		* Parsing begins
		*/
		do {
			/*
			* Get location of next special characters
			*/
			delimOneIndex = text.indexOf(delimOne.charAt(0), delimOneIndex + 1);
			if(-1==delimOneIndex) {
				delimOneIndex = sl;
			} else {
				// delimOneIndex2 is the break after the candidate, pulled earlier if an '&' comes
				// first. The width test below measures the row as it would be with the next word
				// added.
				delimOneIndex2 = text.indexOf(delimOne.charAt(0), delimOneIndex + 1);
				if(-1==delimOneIndex2) {
					delimOneIndex2 = sl;
				}
				if(delimTwoIndex!=sl) {
					int tempIndex = text.indexOf(delimTwo.charAt(0), delimOneIndex + 1);
					if(tempIndex < delimOneIndex2) {
						delimOneIndex2 = tempIndex;
					}
				}
			}
			/*
			* Look for a forced break before the normal one
			*/
			if(delimTwoIndex <= delimOneIndex) {
				delimHit = true;
				delimOneIndex = delimTwoIndex;
				delimTwoIndex = text.indexOf(delimTwo.charAt(0), delimTwoIndex + 1);
				if(-1==delimTwoIndex) {
					delimTwoIndex = sl;
				}
			}
			/*
			* Are we longer than the available width?
			*/
			if(delimHit ||
				(maxWidth < font.substringWidth(text, startIndex, delimOneIndex2-startIndex))) {
				delimHit = false;
				/*
				* Single word? There is no other way to handle this but to hyphenate mercilessly
				*/
				if(maxWidth < font.substringWidth(text, startIndex, delimOneIndex-startIndex)) {
					do {
						--delimOneIndex;
					} while((maxWidth - 10) < font.substringWidth(text, startIndex, delimOneIndex-startIndex));
					rows[ri] = text.substring(startIndex, delimOneIndex)+"-";
					--delimOneIndex;
				} else {
					/* Just trim off the rest */
					rows[ri] = text.substring(startIndex, delimOneIndex);
				}
				++ri;
				// When full, the array doubles, for example from 5 to 10 slots, and the existing
				// rows are copied across.
				if(ri>=rows.length) {
					String[] newRows = new String[rows.length];
					System.arraycopy(rows, 0, newRows, 0, rows.length);
					rows = new String[newRows.length*2];
					System.arraycopy(newRows, 0, rows, 0, newRows.length);
				}
				delimOneIndex++;
				startIndex = delimOneIndex;
			}
		} while (delimOneIndex < sl);
		// Trims the array to the ri rows actually produced, so lines.length equals the row count.
		String[] newRows = new String[ri];
		System.arraycopy(rows, 0, newRows, 0, ri);
		rows = newRows;
		lines = rows;
		totalRow= lines.length;
		// The number of rows that fit between y and 50 px above the bottom. With a height of 320,
		// y of 67 and a 16 px font, it is 203/16 = 12. The key handlers use it to bound scrolling.
		rowsOnPage = (screenHeight - y - 50)/font.getHeight();
		// pageOfText counts rows, not pages. A value of 3 with a 16 px font moves the text up 3 *
		// 17 = 51 px.
		int yOffset = pageOfText * (font.getHeight()+1);
		g.setFont(font);
		g.setColor(color);
		
		// Rows scrolled above y, or into the bottom 40 px, are skipped rather than clipped.
		drawLines(g, y, screenHeight - 40, font,
			lines, x,
			y - yOffset,
			style);
	}
        
                /**
                 * lines, totalRow and rowsOnPage describe the most recent text drawn by
                 * drawWrappedText. pageOfText survives across paints and is reset to 0 only when a
                 * menu item is chosen.
                 */
                private int totalRow = 0;
                private String[] lines ;
                private int rowsOnPage = 0;
                private int pageOfText = 0;
    /**
     * Moves down one font height plus 1 px per row and draws only rows whose top lies in [yMin,
     * yMax). It returns the y just below the last row.
     */
    private static int drawLines(Graphics g,
			int yMin, int yMax,
			Font font,
			String[] lines,
			int x, int y,
			int style)
	{
		int fontHeight = font.getHeight() + 1;
		String line = null;
		g.setFont(font);

		for(int i=0; i<lines.length; i++) {
			line = lines[i];
			if(yMin <= y && y < yMax) {
				g.drawString(line+"", x, y, style);
			}
			y += fontHeight;
		}

		return y;
	}
    /**
     * The up arrow shows while pageOfText > 0. The down arrow shows while pageOfText < totalRow -
     * rowsOnPage, which are the same limits the UP and DOWN keys obey. With 20 rows and 12 per
     * page, the down arrow shows for pageOfText 0 to 7. A failed image load only leaves an arrow
     * out.
     */
    private void drawScrollArrows(Graphics g,
                             int startY, int slider,
                             int underY, int height)
    {
        try {
            //draw the arrows
            if(pageOfText > 0)
            g.drawImage(Image.createImage("/up.png"),getWidth()/2,normalFont.getHeight(),Graphics.TOP|Graphics.HCENTER);
            if(pageOfText < totalRow-rowsOnPage)
            g.drawImage(Image.createImage("/down.png"),getWidth()/2,getHeight(),Graphics.BOTTOM|Graphics.HCENTER);
        
        } catch (Exception ex) {
        }
    }
       /**
        * Creates the looping background player on first use, then starts it when musicOn is true
        * or stops it otherwise. After stopMusic has released the player, this call builds a new
        * one.
        */
       public final void resumeMusic()
    {
          try 
        {
              if(musicPlayer == null)
            {
                playMusic( "BG_LP.mid" );
            }
            if( musicOn )
            {
                                   
                // playMusic can leave the field null if creation failed, so start is skipped in
                // that case.
                if(musicPlayer == null)
                    return;
                musicPlayer.start();
               
           }
           else
            {
                if(musicPlayer != null)
                {
                    musicPlayer.stop();
                    

                }
            }
       
        }
        catch (MediaException ex) {
       System.out.println("************2**************"+ex );                
          ex.printStackTrace();
          System.out.println("SOUND0N3");
        }
        catch(Exception e){
            e.printStackTrace();
            System.out.println("SOUND0N3");
        }
    }

    /** Stops the effect player, creating it first if needed. */
    public final void stopSfx()
    {
        try 
        {
            if(effectPlayer == null)
            {
                playSfx("fail.mid"); 
            }

            if( effectPlayer != null )
            {
                effectPlayer.stop();
            }

        } 
        catch (MediaException ex)
        {
            ex.printStackTrace();
            System.out.println("SOUND0FF2");
        }
        catch(Exception e){
             e.printStackTrace();
             System.out.println("SOUND0FF22");
        }
    }

    /** Stops and releases the music player. */
    public final void stopMusic()
    {
        try 
        {
            if( musicPlayer != null )
            {
                musicPlayer.stop();
                musicPlayer.deallocate();
                musicPlayer.close();
                musicPlayer = null;
            }

        } 
        catch (MediaException ex)
        {
            ex.printStackTrace();
            System.out.println("SOUND0FF3");
        }
        catch(Exception e){
            e.printStackTrace();
            System.out.println("SOUND0FF33");
        }
    }

    /**
     * Draws the screen for the current screenState. State 0 also renders gameplay here, besides
     * the frames the run loop pushes through flushGraphics.
     */
    public void paint(Graphics g) {
        switch(screenState) {

            case(0):
                renderGame(g);
                // Music is stopped on every gameplay paint while paused, except after game over.
                if(paused && !gameOver) {
                stopMusic();
                }
                break;
            case(1):
                 try{
                    g.setColor(0x000000);
                   g.fillRect(0,0,getWidth(), getHeight());
                    Image menu = Image.createImage("/menu_bg.png"); 
                    g.drawImage(menu,getWidth()/2 ,getHeight()/2,Graphics.HCENTER|Graphics.VCENTER);
                    g.setFont(smallFont);
                     
                    g.setColor(0xFFAAFF);
                    // Page text is labels[9], with labels[1] as its title. The same labels[1] is
                    // menu entry 1, which leads to this state.
                    drawWrappedText(g, labels[9], normalFont,getHeight()/2+30,
			(getWidth() / 4)+7,
			50,
			0xFF7F00,(Graphics.HCENTER | Graphics.BASELINE));

                    // Uses the paging values that drawWrappedText has just computed for this page.
                    drawScrollArrows(g, this.screenHeight-100, rowsOnPage * pageOfText, rowsOnPage * pageOfText + rowsOnPage -1, totalRow);
                     g.setColor(0xffffff);
                    g.setFont(normalFont);
                    g.drawString(labels[1], screenWidth/2, 2, Graphics.TOP|Graphics.HCENTER);
                 }

            catch (Exception e) {
                e.printStackTrace();
                System.out.println("EXCEPTION IN DRAWHELP");
            }
            stopMusic();
               break;

             case(2):
            g.setColor(0x2A7FFF);
           g.fillRect(0,0,getWidth(),getHeight());
           try{
                   Image menu = Image.createImage("/menu_bg.png"); 
                  g.drawImage(menu,getWidth()/2 ,getHeight()/2,Graphics.HCENTER|Graphics.VCENTER);
                 g.setColor(0xffffff);
                 g.setFont(normalFont);
                g.setColor(0xffffff);
	        g.drawString(labels[3]+"", screenWidth/2, 2, Graphics.TOP|Graphics.HCENTER);
                // The bar is built in layers: the first image is drawn in full, then the second is
                // drawn inside a clip 16 * volumeLevel px wide. At level 3, 48 px of the second
                // image cover the first.
                g.drawImage(Image.createImage("/vol.png"),getWidth()/2-(volumeOnImage.getWidth()/2),getHeight()/2,Graphics.HCENTER|Graphics.VCENTER);
                g.drawImage(volumeOnImage,getWidth()/2+(volumeOnImage.getWidth()/3),getHeight()/2,Graphics.HCENTER| Graphics.VCENTER);           
                g.setClip((getWidth()/2-(volumeOnImage.getWidth()/5)),getHeight()/2-25, 16*volumeLevel, 55);
                g.drawImage(volumeOffImage,getWidth()/2+(volumeOnImage.getWidth()/3),getHeight()/2,Graphics.HCENTER| Graphics.VCENTER); 
                this.repaint();
                this.repaint();
            }
                catch(Exception e){
                    e.printStackTrace();
                    System.out.println("DRAW SOUND");
                }
                stopMusic();
                
                break;
            case(3):
                try{
                     g.setColor(0x000000);
                    g.fillRect(0, 0, getWidth(), getHeight());
                     g.setColor(0xFFAAFF);
                               
                     Image menu = Image.createImage("/menu_bg.png"); 
                    g.drawImage(menu,getWidth()/2 ,getHeight()/2,Graphics.HCENTER|Graphics.VCENTER);
                    g.setFont(normalFont);
                    g.setColor(0xffffff); 
                    // Title labels[4] is menu entry 3, which leads to this state. The body is
                    // labels[10], scrolled like state 1.
                    g.drawString(labels[4]+"", screenWidth/2, 2, Graphics.TOP|Graphics.HCENTER);
                    
                    g.setFont(smallFont);
                    drawWrappedText(g, labels[10], normalFont,getHeight()/2+30,
			(getWidth() / 4)+7,
			50,
			0xFF7F00,(Graphics.HCENTER|Graphics.BASELINE));
                    drawScrollArrows(g, this.screenHeight-100, rowsOnPage * pageOfText, rowsOnPage * pageOfText + rowsOnPage -1, totalRow);
                }
                catch(Exception e){
                    e.printStackTrace();
                    System.out.println("EXCEPTION IN DRAWabout");
                }
                 stopMusic();    
                
                break;
            case(4):
                // The exit state tears everything down through exitGame, and nothing is drawn.
                exitGame();
                return;
            case(11):
                drawLangSelect(g);
                break;
            // The logo is shown until the run loop moves on to the splash state 7.
            case(5):
                g.setColor(0xffffff);
                g.fillRect(0,0,getWidth(), getHeight());
                try{
                    Image logo = Image.createImage("/logo.png"); 
                     g.drawImage(logo,getWidth()/2,getHeight()/2,Graphics.VCENTER | Graphics.HCENTER);
                }
                catch(Exception e){
                    e.printStackTrace();
                }
                
                break;
              
            case(7):
                g.setColor(255,255,255);
                g.fillRect(0,0,getWidth(), getHeight());
                
                try{
                    Image splash = Image.createImage("/splash.png");
                    g.drawImage(splash,0,0,0); 
                    g.setColor(0xAAFFFF);
                    Font font = Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_PLAIN,Font.SIZE_LARGE);
                    g.setFont(font);
                }
                catch(Exception e){
                    e.printStackTrace();
                    System.out.println("DRAW SPLASH");
                }
                break;
            case(6):           //when MenuScreen open
try{
                    stopMusic();
                     g.setColor(0x000000);
                    g.fillRect(0,0,getWidth(), getHeight());
                    
                    // Entry i selects state i. Index 2 (labels[3]) opens the volume screen, which
                    // has the same title, and index 4 (labels[5]) reaches the exit state 4.
                    String[] menuItems = {labels[0],labels[1]  ,labels[3],labels[4],labels[5]};
                   
                      Image menu = Image.createImage("/menu_bg.png"); 
                    g.drawImage(menu,getWidth()/2 ,getHeight()/2,Graphics.HCENTER|Graphics.VCENTER);
                    Image title = Image.createImage("/menu_bg_title.png");
                    g.drawImage(title,getWidth()/2+10,30,Graphics.HCENTER|Graphics.VCENTER);
                    g.setFont(normalFont);
                    g.setColor(0xFFD700);
                    menuSize =  menuItems.length;
                    g.setColor(0xffffff);
                    g.setFont(normalFont);
                    for(int i = 0 ; i < menuSize ; i++ ){
                        if(i==menuIndex) g.setColor(0xFF7F55);
                        else g.setColor(0xffffff);
                        // Rows are rowHeight apart below menuTopY + 30. The best-score line below
                        // uses slot 5, just under the last item.
                        g.drawString(menuItems[i]+"", getHeight()/2+getHeight()/5, menuTopY+rowHeight*i+30, Graphics.TOP|Graphics.HCENTER);
                    }

                    g.setFont(infoFont);
                    g.setColor(0xFFD42A);
                    g.drawString(labels[2]+":"+bestScore, getHeight()/2+getHeight()/5,menuTopY+rowHeight*5+30, Graphics.TOP|Graphics.HCENTER);
                    }
               
                catch(Exception exe){
                    exe.printStackTrace();
                    System.out.println("DRAW MENU");
                }
               stopMusic();
               break;
        }
    }

    /**
     * Draws labels[6] centred and labels[11] and labels[12] in the bottom corners over the menu
     * background. Music is stopped first.
     */
    public final void drawExitScreen(Graphics g) {
        try{
            stopMusic();
            
            Font newFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
            g.setFont(newFont);
           g.setColor(255,255,255 );
           
           Image menu = Image.createImage("/menu_bg.png"); 
            g.drawImage(menu,getWidth()/2 ,getHeight()/2,Graphics.HCENTER|Graphics.VCENTER);
            System.out.println("exitttttttttttttttttttttttttttttttttt");
            g.drawString(labels[6]+"", getWidth()/2, getHeight()/2-normalFont.getHeight(), Graphics.HCENTER | Graphics.TOP);
           
            g.drawString(labels[11]+"", 1, getHeight(), Graphics.LEFT | Graphics.BOTTOM);
            g.drawString(labels[12]+"", getWidth()-1, getHeight(), Graphics.BOTTOM | Graphics.RIGHT);

        }
        catch(Exception exe){
            exe.printStackTrace();
            System.out.println("EXIT DRAW");
        }
    
    }

    /**
     * Stops the music and draws labels[7] over the menu background.
     */
    public final  void drawPauseScreen(Graphics g) {
        g.setFont(normalFont);

        g.setColor(0xffffff);
        try{
             stopMusic();
            Image menu = Image.createImage("/menu_bg.png"); 
            g.drawImage(menu,getWidth()/2 ,getHeight()/2,Graphics.HCENTER|Graphics.VCENTER);
            g.drawString(labels[7]+"", getWidth()/2, getHeight()/2-normalFont.getHeight(), Graphics.HCENTER | Graphics.TOP);
         }
        catch(Exception exe){
            System.out.println("DRAW GAME PAUSE");
        }
    }

    /**
     * Draws nothing while paused. Otherwise it shows labels[18], the current score, the best score
     * and the wrapped labels[14]. An xOffset of 0 lets that text use the full screen width.
     */
    public final void drawRetryScreen(Graphics g){
        
        try{
            if( !paused)
                {
                Image menu = Image.createImage("/menu_bg.png"); 
                g.drawImage(menu,getWidth()/2 ,getHeight()/2,Graphics.HCENTER|Graphics.VCENTER);

                g.setFont(normalFont);
                g.setColor(0xffffff);
                g.setFont(smallFont);
                g.setColor(0xFF55555);

                g.setFont(smallFont);
                g.setColor(0xffffff);
                 g.drawString(labels[18]+"", getWidth()/2, getHeight()/2-70, Graphics.TOP | Graphics.HCENTER);
                 g.setColor(0xFF55555);
                 g.setFont(smallFont);
                 g.drawString(labels[13]+" "+score, getWidth()/2, getHeight()/2-40, Graphics.TOP | Graphics.HCENTER);
                 g.setColor(0xFF55555);
                 g.setFont(smallFont);
                g.drawString(labels[2]+": "+bestScore, getWidth()/2, getHeight()/2-10, Graphics.TOP | Graphics.HCENTER);
                g.setColor(0xffffff);

                 g.setFont(smallFont);
                drawWrappedText(g,labels[14],smallFont,getWidth()/2,getHeight()/2+20,0,
			 0xffffff,Graphics.TOP | Graphics.HCENTER);
                }
            
            }
       catch(Exception e){System.out.println("DRAW TRYAGAIN");
                         e.printStackTrace();}
    }
    /**
     * onExit runs after the catch, so the subclass hook is still called if stopping sound or the
     * timer throws. Clearing running lets the run loop finish.
     */
    private void exitGame(){
        try{
            stopSfx();
            stopMusic();
         stopTimer();
            running = false;
        }
        catch (Exception e){
            e.printStackTrace();
            System.out.println("DRAWEXIT");
        }
        onExit();
    }
    /**
     * The platform calls this when the canvas is hidden. During gameplay it pauses and stops the
     * timer and saves the best score. It also sets pausedOnHide, so only star can resume.
     */
    public void hideNotify() {
        try {
            stopSfx();
            stopMusic();
            if(screenState == 0) {   // If in the gameplay state, pause the game
                paused = true;
                pausedOnHide = true;  // The game was paused because of hideNotify
                saveBestScore();
                stopTimer();
            }
            
            if(screenState == 6) {   // In the menu, keep the music stopped
                stopMusic();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            System.out.println("in HIDE NOTIFY");
        }
    }

    /**
     * Handles keys in three passes that run in order on the same event: language selection, the
     * pause, resume and quit keys, and then the per-state switch. A state set by an earlier pass
     * is seen by the later ones.
     */
    public void keyPressed(int keyCode)
  {
    int gameAction = this.getGameAction(keyCode);
   
      try
      {
          
          if( screenState == 11)
          {
             if(gameAction == Canvas.DOWN)
            {
               
               
                System.out.println("count:::"+langIndex);
                    // Moves down and wraps to the top. With three languages, langIndex 2 is
                    // greater than 1, so it goes back to 0.
                    if(langIndex > langCount -2)
                        langIndex = 0;
                    else langIndex++;
                    
                    // The chosen language loads at once, so the prompt redraws in that language.
                    loadStrings(langPaths[availableLangs[langIndex]]);    
               
            }
            if(gameAction == Canvas.UP)
           {
                langIndex--;
                if(langIndex < 0)
                    langIndex = langCount - 1;
                
                loadStrings(langPaths[availableLangs[langIndex]]);   //calling method to loadLanguage
           }
           
            if(gameAction == Canvas.FIRE)
            {
                loadStrings(langPaths[availableLangs[langIndex]]);   //calling method to loadLanguage
                // Moving to the logo state lets the run loop continue through the splash to the
                // menu.
                screenState = 5;
            }
          }
            if(pausedOnHide) {
                // Resuming from a hide pause restarts the timer but not the music. Pound in any
                // state ends the application.
                if(screenState == 0 &&  (keyCode == Canvas.KEY_STAR) && paused) {
                    startTimer();
                    paused = false;
                    pausedByKey = false;
                    pausedOnHide = false;
                } else if(keyCode == Canvas.KEY_POUND) {
                    exitGame();
                }
            } else {
                // Star pauses a running game that is not over. A second star, matched by the next
                // branch, resumes it and restarts the music.
                if(!paused && !pausedByKey && screenState == 0 && !gameOver && (keyCode == Canvas.KEY_STAR)) {
                    
                    stopMusic();
                    paused = true;
                    pausedByKey = true;
                    stopMusic();
                    stopTimer();

                } else if( pausedByKey && (keyCode == Canvas.KEY_STAR) && screenState == 0) {
                    startTimer();
                    pausedByKey = false;
                    paused = false;
                     resumeMusic();
                } else if(keyCode == Canvas.KEY_POUND && screenState == 0) {
                try
                {    
                    if(screenState == 0){
                        System.out.println("KEY PRESSED----");
                        paused = false;
                        stopTimer();
                        saveBestScore();
                        stopMusic();
                    }
                    screenState = 6;
                    
                }
                catch(Exception e)
                {
                    System.out.println("KEY PRESSED");
                    e.printStackTrace();
                }
            }

            switch(screenState) {

                case(0):
                    if(!paused) {
                        handleGameKey(keyCode);
                    } 
                    repaint();
                break;
                case(1):
                    stopMusic();
                    if((gameAction == Canvas.FIRE) || (keyCode == Canvas.KEY_NUM5 || keyCode==Canvas.KEY_POUND))
                    {
                        screenState = 6;
                       
                        repaint();
                      
                    }
                     
                    // pageOfText stays in the range 0 to totalRow - rowsOnPage. While rowsOnPage
                    // is positive, the product test is the same as pageOfText > 0.
                    if (gameAction == Canvas.UP && (rowsOnPage * pageOfText) > 0) {
                        pageOfText--;
                    }
                    else if(gameAction == Canvas.DOWN && pageOfText< totalRow-rowsOnPage){
                        pageOfText++;
                    }
                    repaint();
                break;

                 case(2):
                    if((gameAction == Canvas.FIRE) || (keyCode == Canvas.KEY_POUND))
                    {
                        screenState = 6;
                       
                   
                        repaint();
                       
                        stopMusic();
                     }
                  
                    // The volume steps through 0 to 5. Reaching 0 clears musicOn, so resumeMusic
                    // stops music instead of starting it, and any step up sets it again. The level
                    // reaches a player only after an effect player exists, through whichever
                    // control was obtained last.
                    if(gameAction == Canvas.LEFT)
                    {   
                        if( volumeLevel > 0 )
                        {
                            --volumeLevel;
                            if( effectPlayer != null )
                                volumeControl.setLevel(volumeLevel*20);
                        }
                        if( volumeLevel == 0 )
                            musicOn = false;
                        screenState = 2;
                        repaint();
                    }
                    else if((gameAction == Canvas.RIGHT))
                    {
                       

                        if( volumeLevel < 5 )
                        {
                            musicOn = true;
                            ++volumeLevel;
                            if( effectPlayer != null )
                                volumeControl.setLevel(volumeLevel*20);
                        }
                         screenState = 2;
                      repaint();
                    }

                    repaint();
                break;
                
                
                
                case(3):
                    if((gameAction == Canvas.FIRE) || ((keyCode == Canvas.KEY_NUM5) || (keyCode == Canvas.KEY_POUND) ))
                    {
                        screenState = 6;
                        
                        repaint();
                    }
                    if (gameAction == Canvas.UP && (rowsOnPage * pageOfText) > 0) {
                        pageOfText--;
                    }
                    else if(gameAction == Canvas.DOWN && pageOfText< totalRow-rowsOnPage){
                        pageOfText++;
                    }
                break;

               

               

                case 6:
                    if((gameAction == Canvas.DOWN) || (keyCode == Canvas.KEY_NUM8)){ //  Down
                        menuIndex++;
                         
                        // Wraps around within the menuSize items that the last menu paint counted.
                        if(menuIndex > menuSize-1){
                            menuIndex = 0;
                         
                            }
                        repaint();
                    
                    }
                    if((gameAction == Canvas.UP) || (keyCode == Canvas.KEY_NUM2)){ //  Up
                       
                        if(menuIndex  >  0)
                           menuIndex--;
                        else menuIndex = menuSize-1;
                       
                        repaint();
                    }
                    if(gameAction == Canvas.FIRE || (keyCode == Canvas.KEY_NUM5))
                    {
                        // Text pages always open at their first row.
                        pageOfText = 0;
                        screenState = menuIndex ;

                        if(screenState == 0){
                             
                           
                            // The subclass sets up a new game before its timer starts.
                            startGame();
                            startTimer();
                            
                            
                        }
                    }
                    repaint();
                break;
                
            }
        }

        repaint();
      
      }
    catch(Exception exe){
        exe.printStackTrace();
         System.out.println("KEY PRESSED-------");
    }
    }
     /**
      * Sleeps the calling thread for 1.5 s. Exceptions are caught, so the run loop keeps going.
      */
     private static void delay(int ml) {
            try {
                Thread.sleep(1500);
            } catch (InterruptedException e) {
                e.printStackTrace();
                System.out.println("DELAY");
            }
        }
    /**
     * Runs until exitGame clears running and does nothing while paused. Logo and splash each last
     * 1.5 s, then the menu follows and is repainted on every pass. A gameplay frame is rendered
     * into the GameCanvas buffer and flushed only when needsDraw is positive.
     */
    public void run() {
        Graphics g = getGraphics();
       // Applies the same start-screen rule as the constructor.
       if(langCount==1){
           screenState=5;
       }
       else
        screenState = 11;

        while(running) {
            /* No drawing while the game is paused */

            if(!paused) {

                if(screenState == 5) {
                    // show logo for a small time
                      delay(1500);
                        screenState = 7;
                        repaint();
                    
                }
                else if(screenState == 7) {
                    delay(1500);

                    screenState = 6;
                    repaint();

                }
                else if(screenState == 6) {
                    repaint();
                       
                }
                else if((screenState==0) && (!paused) && (needsDraw>0)){
                    
                    
                    needsDraw = 0;
                    renderGame(g);

                    this.flushGraphics();
                     
                }
            }
        }
    }

   /**
    * Key releases reach the subclass only during unpaused gameplay, like key repeats below.
    */
   protected void keyReleased(int keyCode)
    {
        if(screenState == 0 && !paused) {
            handleKeyUp(keyCode);
        }
    }
   
    protected void keyRepeated(int keyCode)
    {
        if(screenState == 0 && !paused) {
            handleKeyRepeat(keyCode);
        }
    }

     /**
      * Hooks the concrete game provides. The constructor calls loadBestScore and loadResources.
      * Pausing, quitting and hiding call saveBestScore and stopTimer. The menu calls startGame and
      * then startTimer, and exitGame ends with onExit.
      */
     abstract void saveBestScore();
    abstract void loadBestScore();
    abstract void handleKeyUp(int keyCode);
    abstract void handleKeyRepeat(int keyCode);
    abstract void loadResources();
    public abstract void startGame();
    abstract void startTimer();
    abstract void stopTimer();
    abstract void renderGame(Graphics g);
    abstract void onExit();
    abstract void handleGameKey(int keyCode);
}
