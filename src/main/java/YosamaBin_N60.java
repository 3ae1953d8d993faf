/*
 * Runs a falling-rubble catching game as a MIDP MIDlet on the Nokia UI API. A Timer task fires
 * every 80 ms and, based on the shared static screen code, does one of three things: it repaints
 * the Intro canvas (loading 0, title 1, main menu 2, text pages 3, 4, 6, 7 and 8, game over 10,
 * submit prompt 13, pause menu 15), repaints GameCanvas (20), or ticks the counters of the
 * SubmitPoints (11) and ShowScore (12) forms. GameCanvas.paint both advances and draws the world
 * on each tick through drawstones, yosamamov, man1, man2 and para, while key handlers mostly set
 * flags that those methods read and clear. All state lives in fields of the MIDlet that the inner
 * classes share. The six-entry score table travels as one marked-up string through readScores,
 * Entername and SaveGame, and can be sent to or fetched from the HTTP server named by the
 * Score-Server application property.
 */
import com.nokia.mid.sound.Sound;
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.io.DataInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

/**
 * Inner classes read and write these fields directly, and many are static, so every screen shares
 * one copy of the game state; both the timer thread and the UI event thread touch it.
 */
public class YosamaBin_N60 extends MIDlet
{
  /**
   * Obtained in the constructor; every screen switch goes through setCurrent on it.
   */
  Display display; 
  Intro  intro;
  GameCanvas gameCanvas;
  SubmitPoints subPts;
  ShowScore shwScr;
  /**
   * Scheduled once in startApp; the Timer runs it on its own background thread every 80 ms.
   */
  FieldMover mover = new FieldMover();
  Timer timer = new Timer();
  /**
   * True while the game is paused with key code -7. GameCanvas.paint then draws only the PAUSED
   * bar and keyPressed ignores movement keys. Starting from the main menu or choosing New Game
   * clears it.
   */
  public boolean checkPause;
  /**
   * Set to true when the player accepts online submission on the prompt screen and to false when
   * declining; Entername reads it after saving to decide whether SubmitPoints follows.
   */
  public boolean yes;
  /**
   * Keeps startApp from reinitialising when MIDP resumes the MIDlet.
   */
  boolean started;
  /**
   * Intro's constructor stores the canvas size in the static width and height, which levelch and
   * the drawing code need before the first tick.
   */
  public YosamaBin_N60()
  {  
        // Field initializers run before the constructor body, so this prints true even though
        // sound is declared further down.
        System.out.println(sound);
  	intro = new Intro();
	gameCanvas = new GameCanvas();
	display = Display.getDisplay(this);
  }
  /**
   * playsnd starts a player only while this is true; main menu item 3 flips it together with its
   * label.
   */
  public boolean sound = true;
  /**
   * Reloads the score table, resets game state, loads images, schedules the 80 ms timer task and
   * shows Intro. MIDP calls startApp again on resume from pause; then none of this repeats, and the
   * game and its timer go on where they were.
   */
  public void startApp()//starts midlet  
  {
	if(started)
	return;
	started=true;
      	// A saved record in the format Entername writes; readScores keeps the default names and
      	// zero scores for whatever part it cannot parse.
      	store=SaveGame.getGameData();
	readScores(store);
	ianim=0;//frame count of intro animation
	level=1;
	lives=5;
	won=false;//if game won set as false
	textscr=30;//varibale for how to play scroll
	weight=0;//varibale for displaying weight of yosama bin
	motion=4;//rate at which yosama moves depends on his weight
	// Each frame array is one slot longer than its frame count because frames are numbered from 1
	// and slot 0 stays null; bend holds frames 2 to 8 only, so its slot 1 is null as well.
	stand = new Image[8];
	standbr = new Image[10];
	jump = new Image[6];
    	walk=new Image[6];
    	stone=new Image[4];
    	sol=new Image[6];
    	bend=new Image[9];
    	exp=new Image[5];
    	drops=new Image[7];
    	// Source of the random x positions for rubble and the parachute, and of each soldier's
    	// side and choice.
    	rd=new Random();
  	// An exception here skips the remaining loads in this block, so those images stay null; the
  	// exception is swallowed.
  	try
	{
	    	//loading of images
	    	imintro=Image.createImage("/intro.jpg");
	    	immenu=Image.createImage("/menu.gif");
	    	arrowl=Image.createImage("/arrowl.png");
	    	arrowr=Image.createImage("/arrowr.png");
	    	arrowd=Image.createImage("/arrowd.png");
	    	arrowu=Image.createImage("/arrowu.png");
	    	bg=Image.createImage("/bg.jpg");
	    	intro1=Image.createImage("/intro1.gif");
	    	intro2=Image.createImage("/intro2.gif");
	    	introhand1=Image.createImage("/introhand1.gif");
	    	introhand2=Image.createImage("/introhand2.gif");
	    	introhand3=Image.createImage("/introhand3.gif");
	    	imhit=Image.createImage("/hit.gif");
	    	para=Image.createImage("/para.gif");
	    	over=Image.createImage("/Gameover.gif");
	    	imscore=Image.createImage("/score.gif"); 
	    	loading=Image.createImage("/loading.gif"); 
	}
	catch(Exception se){}
	// The static sndIndex doubles as the loop counter and runs from 1 to 9. Each frame set loads
	// only while the index is within its own count, for example stones at 1 to 3 and standbr at 1
	// to 9. playsnd resets sndIndex before it uses it.
	for( sndIndex=1 ; sndIndex<=9 ;sndIndex++)
	{
	    	// A failed load skips only the loads that remain for this index.
	    	try
	    	{
		    	//loading images
		    	standbr[sndIndex]=Image.createImage("/standbr"+sndIndex+".gif");
		    	if(sndIndex<=7)
		    	stand[sndIndex]=Image.createImage("/stand"+sndIndex+".gif");
		    	if(sndIndex<=5)
		    	{
		        jump[sndIndex]=Image.createImage("/jump"+sndIndex+".gif");
		    	walk[sndIndex]=Image.createImage("/walk"+sndIndex+".gif");
		    	sol[sndIndex]=Image.createImage("/sol"+sndIndex+".gif");
		    	}
		    	if(sndIndex<=3)
		    	stone[sndIndex]=Image.createImage("/stone"+sndIndex+".gif");
		    	if(sndIndex>=2 && sndIndex<9)
		    	bend[sndIndex]=Image.createImage("/bend"+sndIndex+".gif");
		    	if(sndIndex<=4)
		    	exp[sndIndex]=Image.createImage("/exp"+sndIndex+".gif");
		    	if(sndIndex<=6)
		    	drops[sndIndex]=Image.createImage("/drops"+sndIndex+".gif");
	    	}	    	
		catch(Exception se){}
	}     	
   
	//initialising game function
	levelch();
	//timer for calling cavas function every 80 ms
  	// The first tick runs at once, then one every 80 ms.
  	timer.schedule(mover,0, 80);
  	// screen is still 0 here, so the first ticks draw the loading bar.
  	display.setCurrent(intro);        
  }
  public void pauseApp()//pause midlet
  {
 
  }
  public void destroyApp(boolean unconditional){}  //destroy midlet
  
  /**
   * Runs on the Timer thread and forwards each tick to the screen named by the static screen code;
   * every other code, including the menus and game over, goes to Intro.
   */
  class FieldMover extends TimerTask 
  {
  public void run()
  {
      // Only the canvases repaint. For the two forms a tick just advances their counters, but for
      // ShowScore the first such tick also runs the whole HTTP fetch, so later ticks wait on the
      // shared Timer thread until it returns.
      if(screen==20)
      gameCanvas.scroll();//calling cavas function of canvas class
	else if(screen==11)
		subPts.scroll();//score submition to the website 
	else if (screen == 12)
		shwScr.scroll();//hall of fame
	else
	intro.scroll1();//intro animation of game
  }
  }
  /**
   * Main menu rows. KeyFire maps the selected index to screen 2 + index, except index 0 (play), 3
   * (sound toggle) and 7 (exit). Intro.paint rewrites entry 0 to Continue2play or Play Again from
   * the game and gameend flags.
   */
  public String[] menu={"Start2play","Game2play","How2play","Sound(on)","Top Score","Hall of Fame","About","Exit"};
  /**
   * Pause menu rows that KeyFire handles on screen 15: continue, restart at level 1, go back to
   * the main menu keeping the game, or exit.
   */
  public String[] menu1={"Continue2play","New Game","Main Menu","Exit"};
  /**
   * Drawn one string per 13 px line, so each entry has to fit the screen width on its own.
   */
  public String[] game2play={"Yosama Bin’s laden in trouble as","his world’s crumbling. The armed","forces have united against him","and are adamant to take Yosama","Bin down!! But Yosama Bin ","believes that there’s still some","hope left. He wants to collect ","the falling pieces of his ","precious caves and rebuild his","empire someday. So go on,","help Yosama Bin gather rubble ","and avoid trouble!"};
  /**
   * Scrolled by textscr on screen 4. With fifteen lines at 13 px, textscr moving from 30 down to
   * -9 takes the last line from y 212 up to y 173.
   */
  public String[] how2play={"Make Yosama Bin stand under the ","falling rubble to collect it.","Press 4 or LEFT to move Yosama","Bin left","Press 6 or RIGHT to move Yosama","Bin right","Press 2 or UP to make Yosama Bin","jump", "Press 8 or DOWN to make Yosama","Bin duck","Tips: Collect more points for the","larger pieces of rubble. The more","rubble Yosama Bin collects, the","more he is laden with weight.","Thus, his reflexes slow down."};
  public String[] about={"Copyright © Example Games Ltd.","For any enquiries, send an","email to support@examplegames.example","Visit us at www.examplegames.example"};       
  /**
   * One player per sound, shared statically: 0 intro music, 1 background track, 2 explosion, 3
   * gunshot, 4 collect, 5 hit, matching sndnm and sndty by index; intsnd fills it.
   */
  private static Player snd[]= new Player[6];
  /**
   * Resource streams the players were created from, kept by index alongside snd.
   */
  public InputStream istream[]= new InputStream[6];
  String sndnm[]={"/intro.mid","/bgtrack.mid","/explode.wav","/gunshot.wav","/collect.mid","/yosama_hit.mid"};
  String sndty[]={"audio/midi","audio/midi","audio/x-wav","audio/x-wav","audio/midi","audio/midi"};
  String store;
  String temp1,name1;
  /**
   * Six-slot table sorted highest first. Slot 5 takes the current game's entry before sorting, and
   * the Top Score screen lists only slots 0 to 4.
   */
  String[] names={"A","B","C","D","E","F"};//for storing names
  int[] scores={0,0,0,0,0,0};//for storing scores
  /**
   * Scratch fields for Sorting: temp and temp1 hold the entry being swapped, and xch counts the
   * swaps in one pass.
   */
  public int temp,xch;
  /**
   * Replaced by a new Entername each time a name is asked for.
   */
  public Entername nameEntry = new Entername();
  /**
   * Text field of the most recent Entername, read by its OK handler.
   */
  public TextField name;
  /**
   * screen selects what each tick draws and how keys act. width and height come from the Intro
   * canvas. sndIndex is reused as a loop counter by startApp and playsnd.
   */
  public static int screen,width,height,level,sndIndex,score,menuSel,menu1Sel,menuanim,icount;
  /**
   * Tick counter for the loading bar, the title blink and the menus; a byte is enough because
   * those screens wrap or reset it after about 20.
   */
  public static byte count;
  /**
   * Frame counters: ianim for the intro, sanim standing, janim jumping, danim ducking, wanim
   * walking, fireanim for the explosion. Each is advanced by the method that draws it.
   */
  public int ianim,yosamax,yosamay,sanim,janim,danim,wanim,fireanim;
  public int stone1x,stone1y,stone2x,stone2y,stone3x,stone3y;
  /**
   * motion is both the walk step in px and the jumpindex row. weight is also the score. pieces
   * counts rubble caught this level. gcounter counts game ticks since the level began. manSel
   * picks which soldier runs.
   */
  public int manSel,dropsanim,weight,pieces,motion,gcounter;
  /**
   * Soldier and bullet positions, plus the wait1 and wait2 tick counters that time each soldier's
   * firing sequence.
   */
  public int man1x,man1y,man2x,man2y,bullet1x,bullet1y,bullet2x,bullet2y,wait1,wait2;
  /**
   * gap counts ticks with no soldier on screen before the next spawn. jumpx, jumpy, duckx and
   * ducky are the hit-box corners set by the jump and duck frames. dir is 1 when facing left and 2
   * when facing right. hitcount times the hit animation.
   */
  public int textscr,dside,gap,jumpx,jumpy,duckx,ducky,dindex,dir,hitcount,lives;
  /**
   * Parachute state and the floating points label. parax is the parachute's centre, fixedx the
   * centre it sways around by pboundry px, and pdir the sway direction; pointx, pointy, points and
   * pcount drive the label.
   */
  public int parax,paray,side,pboundry,pdir,fixedx,fixedy,pointx,pointy,points,pcount;
  /**
   * Jump lift in px, indexed by motion (4, 3 or 2, since rows 0 and 1 are all zeros) and by jump
   * phase. At motion 4 the lifts are 20, 40, 30 and 15; a heavier Yosama at motion 2 gets 10, 30,
   * 20 and 5.
   */
  public int[][] jumpindex={{0,0,0,0,0},{0,0,0,0,0},{0,10,30,20,5},{0,15,35,25,10},{0,20,40,30,15}};
  /**
   * Action flags set by the GameCanvas key handlers and read by yosamamov; the visibility flags
   * say which rubble pieces and soldiers are active.
   */
  public boolean left,right,up,down,fire,go,st1visible,st2visible,st3visible,m1visible,m2visible;
  /**
   * hit starts the hit animation, levelchanged runs the walk-off between levels, maround marks
   * that Yosama has wrapped back onto the screen, explosion makes para play its blast, and won
   * picks the game-over text.
   */
  public boolean hit,levelchanged,maround,paravisible,explosion,won;
  /**
   * game is 1 while a game is under way and gameend is 1 after game over; Intro relabels the first
   * menu entry from them.
   */
  public static byte gamePaint,game,gameend,add;
  public Image arrowl,arrowr,arrowu,arrowd,imintro,intro1,intro2,introhand1,introhand2,introhand3;
  public Image over,bg,immenu,imhit;
  public Image[] stand,standbr,jump,stone,walk,sol,bend,exp,drops;
  public Image para,imscore,loading;
  Random rd;
  /**
   * Draws one title frame chosen by ianim and then advances it; introhand2 is drawn on every
   * frame.
   */
  public void introanim(Graphics g)
  {
	//intro animation draw
	g.drawImage(imintro,0,0,Graphics.TOP|Graphics.LEFT);
	// Frames 0 to 4: the hand slides 2 px left and 3 px up per frame from (35, 94), reaching (27,
	// 82) on frame 4.
	if(ianim < 5)
	{
		g.drawImage(intro1,46,12,Graphics.TOP|Graphics.LEFT);
	    	g.drawImage(introhand1,35-ianim*2,94-ianim*3,Graphics.TOP|Graphics.LEFT);
	}
	else if(ianim >=5 && ianim<10)
	{
		g.drawImage(intro1,46,12,Graphics.TOP|Graphics.LEFT);
		g.drawImage(introhand3,5,16,Graphics.TOP|Graphics.LEFT);
	}
	else if(ianim >=10 && ianim<22)
	{
	    	// Frames 10 to 21: intro1 alternates between y 7 and y 12 every two frames, because
	    	// ianim%4 of 0 and 1 draws it higher.
	    	if(ianim%4<2)
	    	{
		    	g.drawImage(intro1,46,7,Graphics.TOP|Graphics.LEFT);
		    	g.drawImage(introhand3,5,16,Graphics.TOP|Graphics.LEFT);    	    
	    	}
	    	else
	    	{
		    	g.drawImage(intro1,46,12,Graphics.TOP|Graphics.LEFT);
		   	g.drawImage(introhand3,5,16,Graphics.TOP|Graphics.LEFT);    	    
	    	}
	}
	else if(ianim >=24 && ianim<28)
	{
		 g.drawImage(intro1,46,12,Graphics.TOP|Graphics.LEFT);
		 g.drawImage(intro2,46,12,Graphics.TOP|Graphics.LEFT);
		 g.drawImage(introhand3,5,16,Graphics.TOP|Graphics.LEFT);    	    
	}
	else
	{
		g.drawImage(intro1,46,12,Graphics.TOP|Graphics.LEFT);
		g.drawImage(introhand3,5,16,Graphics.TOP|Graphics.LEFT);    	    
	}
	g.drawImage(introhand2,109,80,Graphics.TOP|Graphics.LEFT);    	    	 
	// ianim is set to 0 only in startApp, so once past frame 28 the title stays in the resting
	// pose.
	ianim++;
  }
  /**
   * Moves the three rubble pieces down 3, 4 and 5 px per tick, respawns any piece that has passed
   * the bottom, tests each visible piece against Yosama, and draws those still visible. A
   * respawned piece gets a level-dependent start height above the top, which sets how long it
   * takes to reappear. Levels 1 and 2 use pieces 1 and 2, level 3 uses all three, and level 4 uses
   * pieces 2 and 3; a piece with no start height for the level stays below the screen.
   */
  public void drawstones(Graphics g)//rubble animation
  {
	// Any piece at or past the bottom becomes visible again, whether it was caught or not.
	if(stone1y >= height)
	{
		st1visible=true;
		if(level==1)
	    	stone1y=-10;
		else if(level==2)
	    	stone1y=-100;
		else if(level==3)
	    	stone1y=-450;
	    	// nextInt()%100 lies in -99..99; folding negatives and adding 25 gives x from 25 to
	    	// 124.
	    	stone1x=rd.nextInt()%100;
	    	if(stone1x <0)
        	stone1x=-stone1x;
    		stone1x+=25;	    	    	
    	}
    	stone1y+=3;
    	if(stone2y >= height)
    	{
	    	st2visible=true;
	    	if(level==1)
            stone2y=-450;
	    	else if(level==2)
            stone2y=-10;
	    	else if(level==3)
            stone2y=-10;
	    	else if(level==4)
            stone2y=-120;
	    	stone2x=rd.nextInt()%100;
	    	if(stone2x <0)
            stone2x=-stone2x;
		stone2x+=25;
	}
	stone2y+=4;
	if(stone3y >= height)
	{
		st3visible=true;
		if(level==3)
	    	stone3y=-360;
		else if(level==4)
	    	stone3y=-10;
		stone3x=rd.nextInt()%100;
		if(stone3x <0)
	    	stone3x=-stone3x;
        	stone3x+=25;
	}
	stone3y+=5;
	//hit detection of rubble with yosama
	if(st1visible && !down && stone1x + stone[1].getWidth()/4 > yosamax && stone1x + 3*stone[1].getWidth()/4 < yosamax + stand[1].getWidth() && stone1y > yosamay && stone1y + stone[1].getHeight() < yosamay + stand[1].getHeight()/3)
	{
	    	// Hiding the piece stops it scoring again on later ticks; it keeps falling unseen
	    	// until it respawns.
	    	st1visible=false;
	    	// Each catch adds 5, 10 or 15 to weight depending on the piece; weight is the score
	    	// and slows Yosama at 200 and at 400.
	    	weight+=5;
	    	pieces++;
	    	points=5;
	    	pointx=stone1x;
	    	pointy=stone1y-10;
	    	// Restarts the floating points label that GameCanvas.paint draws for 10 ticks.
	    	pcount=0;
	    	playsnd(4);
	}
	if(st2visible && !down && stone2x + stone[2].getWidth()/4 > yosamax && stone2x + 3*stone[2].getWidth()/4 < yosamax + stand[1].getWidth() && stone2y > yosamay && stone2y + stone[2].getHeight() < yosamay + stand[1].getHeight()/3)
	{
	    	st2visible=false;
	    	weight+=10;
	    	pieces++;
	    	points=10;
	    	pointx=stone2x;
	    	pointy=stone2y-10;
	    	pcount=0;
	    	playsnd(4);
	}
	if(st3visible && !down && stone3x + stone[3].getWidth()/4 > yosamax && stone3x + 3*stone[3].getWidth()/4 < yosamax + stand[1].getWidth() && stone3y > yosamay && stone3y + stone[3].getHeight() < yosamay + stand[1].getHeight()/2)
	{
	    	st3visible=false;
	    	weight+=15;
	   	pieces++;
	    	points=15;
	    	pointx=stone3x;
	    	pointy=stone3y-10;
	    	pcount=0;
	    	playsnd(4);
	}
	if(st1visible)
	g.drawImage(stone[1],stone1x,stone1y,Graphics.TOP|Graphics.LEFT);
	if(st2visible)
	g.drawImage(stone[2],stone2x,stone2y,Graphics.TOP|Graphics.LEFT);
	if(st3visible)                	
	g.drawImage(stone[3],stone3x,stone3y,Graphics.TOP|Graphics.LEFT);
  }
  /**
   * Draws Yosama for this tick and advances the frame counter of one action, chosen in the order
   * up, down, left, right, standing. It then tests both bullets and the parachute against that
   * action's hit box, setting hit, and also explosion for the parachute. dir 1 draws frames as
   * stored (facing left) and dir 2 mirrors them with DirectGraphics.
   */
  public void yosamamov(Graphics g,DirectGraphics dg)
  {
    	//up key
    	if(up)
    	{
            // A jump runs janim 0 to 7, which is 640 ms at 80 ms ticks. Frames 0 and 7 draw the
            // crouch frame at ground level; frames 1 to 6 lift the body by the motion row of
            // jumpindex. At motion 4 those lifts are 20, 40, 30, 30, 30 and 15 px.
            if(janim>=1&&janim!=7)
        	{
            if(janim==1)
            {
                if(dir==1)
                {
                // Unmirrored airborne frames are drawn 12 to 20 px left of yosamax and jumpx
                // follows that offset; mirrored frames start at yosamax.
                g.drawImage(jump[2],yosamax-12,yosamay-jumpindex[motion][1],Graphics.TOP|Graphics.LEFT);
                jumpx=yosamax-12;
                }
                else
                {
                dg.drawImage(jump[2],yosamax,yosamay-jumpindex[motion][1],Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
                jumpx=yosamax;
                }
                // The hit-box top stays at the column-3 lift on every frame, whatever height is
                // drawn.
                jumpy=yosamay-jumpindex[motion][3];
            }            
            else if(janim==2)
            {
                if(dir==1)
                {
                g.drawImage(jump[3],yosamax-17,yosamay-jumpindex[motion][2],Graphics.TOP|Graphics.LEFT);
                jumpx=yosamax-17;
                }
                else
                {
                dg.drawImage(jump[3],yosamax,yosamay-jumpindex[motion][2],Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
                jumpx=yosamax;
                }
                jumpy=yosamay-jumpindex[motion][3];
            }
            else if(janim==3||janim==4||janim==5)
            {
                if(dir==1)
                {
                g.drawImage(jump[4],yosamax-20,yosamay-jumpindex[motion][3],Graphics.TOP|Graphics.LEFT);
                jumpx=yosamax-20;
                }
                else
                {
                dg.drawImage(jump[4],yosamax,yosamay-jumpindex[motion][3],Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
                jumpx=yosamax;
                }
                jumpy=yosamay-jumpindex[motion][3];
            }
            else if(janim==6)
            {
                if(dir==1)
                {
                g.drawImage(jump[5],yosamax-15,yosamay-jumpindex[motion][4],Graphics.TOP|Graphics.LEFT);
                jumpx=yosamax-15;
                }
                else
                {
                dg.drawImage(jump[5],yosamax,yosamay-jumpindex[motion][4],Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
                jumpx=yosamax;
                }
                jumpy=yosamay-jumpindex[motion][3];
            }
        	}
		else
		{
            if(dir==1)
            g.drawImage(jump[1],yosamax,yosamay,Graphics.TOP|Graphics.LEFT);
            else
            dg.drawImage(jump[1],yosamax,yosamay,Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
            jumpx=yosamax;
            jumpy=yosamay-jumpindex[motion][3];        
            }
        janim++;
        // After eight ticks the jump ends on its own and up is cleared; no key release is needed.
        if(janim>=8)
        {
            up=false;
            janim=0;
        }
		//hit detection while jumping
        if(bullet1x>jumpx && bullet1x<jumpx+jump[4].getWidth() && bullet1y>jumpy && bullet1y< jumpy+ jump[4].getHeight())
            hit=true;        
        if(bullet2x>jumpx && bullet2x<jumpx+jump[4].getWidth() && bullet2y>jumpy && bullet2y< jumpy+ jump[4].getHeight())
            hit=true;
        // The parachute counts as a hit when its centre x is inside the box and its bottom 18 px
        // band overlaps the box vertically.
        if(parax>jumpx && parax<jumpx+jump[4].getWidth() && paray+(para.getHeight())>jumpy && paray+(para.getHeight())-18<jumpy+ jump[4].getHeight())
        {
            explosion=true;
            hit=true;        
        } 
    	}
    
    	//for down key    
    	else if(down)
    	{
        // Duck frames are drawn 6 px lower; the translate is undone below so that later drawing
        // and the hit tests use plain coordinates.
        g.translate(0,6);
        // A duck runs danim 0 to 10: frames 0 and 10 draw the upright jump[1] frame, and frames 1
        // to 9 draw the bend frames, each with its own offset. Mirrored frames are shifted left by
        // about half their width.
        if(danim>=1 && danim!=10)
        {
            if(danim==1)
            {
                if(dir==1)
                {
                g.drawImage(bend[2],yosamax,yosamay+2,Graphics.TOP|Graphics.LEFT);    
                duckx=yosamax;
                }
                else
                {
                dg.drawImage(bend[2],yosamax-bend[2].getWidth()/2,yosamay+2,Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);    
                duckx=yosamax-bend[2].getWidth()/2;
                }
            ducky=yosamay+5;
            }
            else if(danim==2)
            {
                if(dir==1)
                {
                g.drawImage(bend[3],yosamax+1,yosamay+2,Graphics.TOP|Graphics.LEFT);    
                duckx=yosamax+1;
                }
                else
                {
                dg.drawImage(bend[3],yosamax-bend[3].getWidth()/2-1,yosamay+2,Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);    
                duckx=yosamax-bend[3].getWidth()/2-1;
                }
                ducky=yosamay+10;
                }
            else if(danim==3)
            {
                if(dir==1)
                {
                g.drawImage(bend[4],yosamax-1,yosamay+6,Graphics.TOP|Graphics.LEFT);    
                duckx=yosamax-1;
                }
                else
                {
                dg.drawImage(bend[4],yosamax-bend[4].getWidth()/2-1,yosamay+6,Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);    
                duckx=yosamax-bend[4].getWidth()/2-1;
                }
                ducky=yosamay+10;
            }
            else if(danim==4)
            {
                if(dir==1)
                {
                g.drawImage(bend[5],yosamax+7,yosamay+10,Graphics.TOP|Graphics.LEFT);    
                duckx=yosamax+7;
                }
                else
                {
                dg.drawImage(bend[5],yosamax-bend[5].getWidth()/2-7,yosamay+10,Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);    
                duckx=yosamax-bend[5].getWidth()/2-7;
                }
                ducky=yosamay+10;
            }
            else if(danim==5||danim==6||danim==7)
            {
                if(dir==1)
                {
                g.drawImage(bend[6],yosamax+7,yosamay+15,Graphics.TOP|Graphics.LEFT);    
                duckx=yosamax+7;
                }
                else
                {
                dg.drawImage(bend[6],yosamax-bend[6].getWidth()/2-10,yosamay+15,Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);    
                duckx=yosamax-bend[6].getWidth()/2-10;
                }
                ducky=yosamay+20;    
            }
            else if(danim==8)
            {
                if(dir==1)
                {
                g.drawImage(bend[7],yosamax+2,yosamay+5,Graphics.TOP|Graphics.LEFT);    
                duckx=yosamax+2;
                }
                else
                {
                dg.drawImage(bend[7],yosamax-bend[7].getWidth()/2-2,yosamay+5,Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);    
                duckx=yosamax-bend[7].getWidth()/2-2;
                }
                ducky=yosamay+15;
            }
            else if(danim==9)
            {
                if(dir==1)
                {
                g.drawImage(bend[8],yosamax,yosamay,Graphics.TOP|Graphics.LEFT);
                }
                else
                {
                dg.drawImage(bend[8],yosamax,yosamay,Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
                }
                duckx=yosamax;
                // The last bend frame raises the hit-box top 10 px above yosamay.
                ducky=yosamay-10;
            }
        }
		else
        {
            if(dir==1)
            g.drawImage(jump[1],yosamax,yosamay,Graphics.TOP|Graphics.LEFT);
            else
            dg.drawImage(jump[1],yosamax,yosamay,Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
            duckx=yosamax;
            ducky=yosamay;
        }
        danim++;
        // At 11 the duck ends on its own and down is cleared.
        if(danim==11)
        {
            down=false;
            danim=0;
        }
        g.translate(0,-6);
      	// The duck hit box runs from ducky down to the fixed screen y 205, with the width of
      	// bend[5]; a ducky lower than yosamay lets a bullet pass above it.
      	if(bullet1x> duckx && bullet1x< duckx+bend[5].getWidth() && bullet1y> ducky && bullet1y< 205 )
            hit=true;        
        if(bullet2x> duckx && bullet2x< duckx+bend[5].getWidth() && bullet2y> ducky && bullet2y< 205 )
            hit=true;
        if(parax>duckx && parax<duckx+bend[5].getWidth() && paray+(para.getHeight())>ducky && paray+(para.getHeight())-18<205)
        {
            explosion=true;
            hit=true;        
        }
    }
    else if(left)//left key
    {
        // Walking left faces left and uses unmirrored walk frames. wanim cycles 0 to 8: frames 0
        // and 8 draw walk[1], and frames 1 to 7 step through walk[2] to walk[5] and back.
        dir=1;
        g.translate(0,6);
        if(wanim >=1 && wanim!=8)
        {
            if(wanim==1||wanim==7)
            {
            g.drawImage(walk[2],yosamax,yosamay-1,Graphics.TOP|Graphics.LEFT);
            }
            else if(wanim==2||wanim==6)
            {
            g.drawImage(walk[3],yosamax,yosamay-3,Graphics.TOP|Graphics.LEFT);
            }
            else if(wanim==3||wanim==5)
            {
            g.drawImage(walk[4],yosamax,yosamay-1,Graphics.TOP|Graphics.LEFT);
            }
            else if(wanim==4)
            {
            g.drawImage(walk[5],yosamax,yosamay,Graphics.TOP|Graphics.LEFT);
            }    
        }
		else
        {
        g.drawImage(walk[1],yosamax-4,yosamay,Graphics.TOP|Graphics.LEFT);        
        }
        g.translate(0,-6);
        // The clamp runs before the step, so yosamax can end one step past 24, for example at 20
        // with motion 4.
        if(yosamax<24)            
        yosamax=24;                	
        wanim++;
        yosamax-=motion;
        if(wanim==9)
        wanim=0;                	
        // The walking and standing hit box is stand[1]'s width by the combined height of stand[1]
        // and stand[4].
        if(bullet1x> yosamax && bullet1x< yosamax+stand[1].getWidth() && bullet1y> yosamay && bullet1y< yosamay+ (stand[1].getHeight() + stand[4].getHeight()) )
            hit=true;        
        if(bullet2x> yosamax && bullet2x< yosamax+stand[1].getWidth() && bullet2y> yosamay && bullet2y< yosamay+ (stand[1].getHeight() + stand[4].getHeight()) )
            hit=true;
        if(parax>yosamax && parax<yosamax+stand[1].getWidth() && paray+(para.getHeight())>yosamay && paray+(para.getHeight())-18<yosamay+ (stand[1].getHeight() + stand[4].getHeight()) )
        {
            explosion=true;
            hit=true;            
        }
        // Every 100th game tick while weight is at least 100, this starts the three-frame drops
        // animation that GameCanvas.paint draws; the right and standing branches do the same.
        if(gcounter%100==0 && weight>=100)
        {
            dropsanim=1;
        }	
    }
	else if(right)//right key
	{
        dir=2;
        g.translate(0,6);
        if(wanim >=1 && wanim!=8)
        {
            if(wanim==1||wanim==7)
            {
            dg.drawImage(walk[2],yosamax,yosamay-1,Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);            
            }
            else if(wanim==2||wanim==6)
            {
            dg.drawImage(walk[3],yosamax,yosamay-3,Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);            
            }
            else if(wanim==3||wanim==5)
            {
            dg.drawImage(walk[4],yosamax,yosamay-1,Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
            }
            else if(wanim==4)
            {
            dg.drawImage(walk[5],yosamax-8,yosamay,Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
            }    
        }
		else
		{
        dg.drawImage(walk[1],yosamax,yosamay,Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);        
        }
        g.translate(0,-6);
        // The clamp at 124 is skipped while levelchanged is set, so GameCanvas can walk Yosama off
        // the right edge between levels. As on the left, the step follows the clamp, so 124
        // becomes 128 at motion 4.
        if(!levelchanged && yosamax>=124)                	
        yosamax=124;
        yosamax+=motion;                	
        wanim++;
        if(wanim==9)
        wanim=0;
        if(bullet1x> yosamax && bullet1x< yosamax+stand[1].getWidth() && bullet1y> yosamay && bullet1y< yosamay+ (stand[1].getHeight() + stand[4].getHeight()) )
            hit=true;
        if(bullet2x> yosamax && bullet2x< yosamax+stand[1].getWidth() && bullet2y> yosamay && bullet2y< yosamay+ (stand[1].getHeight() + stand[4].getHeight()) )
            hit=true;
        if(parax>yosamax && parax<yosamax+stand[1].getWidth() && paray+(para.getHeight())>yosamay && paray+(para.getHeight())-18<yosamay+ (stand[1].getHeight() + stand[4].getHeight()) )
        {
            explosion=true;
            hit=true;            
        }
        if(gcounter%100==0 && weight>=100)
        {
            dropsanim=1;            
        }
    }
	else//no key pressed then yosama is in standing position
	{
        // Standing runs a 47-tick loop on sanim from -6 to 40. Values -6 to -1 and 10 to 15 draw
        // the still pose, 0 to 9 a breathing cycle of separate body parts, and 16 to 40 the
        // standbr idle sequence.
        if(sanim>=0 && (sanim<10||sanim>=16))
        {                            
            // In 0 to 4 the torso sinks 1 px per tick and the arms shift with sanim/2 and sanim%3;
            // frame 4 swaps in stand[6].
            if(sanim>=0 && sanim<5)
            {
            if(sanim==4)
            {    
            g.drawImage(stand[6],yosamax,yosamay+sanim,Graphics.TOP|Graphics.LEFT);
            }
            else
            {
            g.drawImage(stand[1],yosamax,yosamay+sanim,Graphics.TOP|Graphics.LEFT);
            }
            g.drawImage(stand[2],yosamax-5+sanim/2,yosamay+28-sanim%3,Graphics.TOP|Graphics.LEFT);
            g.drawImage(stand[3],yosamax+22,yosamay+28-sanim/2,Graphics.TOP|Graphics.LEFT);
            g.drawImage(stand[4],yosamax-5,yosamay+46,Graphics.TOP|Graphics.LEFT);    
            g.drawImage(stand[5],yosamax+20,yosamay+46,Graphics.TOP|Graphics.LEFT);
            }
            else if(sanim>=5 && sanim<10)
            {
                // In 5 to 9 the torso rises back by sanim-5 px; frames 5 and 6 use stand[6] and
                // stand[7].
                if(sanim==5||sanim==6)
                {
                g.drawImage(stand[6],yosamax,yosamay+5-(sanim-5),Graphics.TOP|Graphics.LEFT);
                g.drawImage(stand[7],yosamax+20,yosamay+46,Graphics.TOP|Graphics.LEFT);                                        
                }
                else
                {
                g.drawImage(stand[1],yosamax,yosamay+5-(sanim-5),Graphics.TOP|Graphics.LEFT);
                g.drawImage(stand[5],yosamax+20,yosamay+46,Graphics.TOP|Graphics.LEFT);                    
                }
                g.drawImage(stand[2],yosamax-2-(sanim-5)/2,yosamay+24+(sanim-5),Graphics.TOP|Graphics.LEFT);
                g.drawImage(stand[3],yosamax+22,yosamay+26+(sanim-5)/2,Graphics.TOP|Graphics.LEFT);
                g.drawImage(stand[4],yosamax-5,yosamay+46,Graphics.TOP|Graphics.LEFT);    
            }
            //idle animation with the standbr frames
            else if(sanim>=16 && sanim<21)
            {
                g.drawImage(standbr[1],yosamax,yosamay,Graphics.TOP|Graphics.LEFT);
                if(sanim>=19)
                {
                g.drawImage(standbr[5],yosamax-5,yosamay+28-sanim%5,Graphics.TOP|Graphics.LEFT);
                }
                else
                {
                g.drawImage(standbr[2],yosamax-5,yosamay+28-sanim%5,Graphics.TOP|Graphics.LEFT);
                g.drawImage(standbr[3],yosamax+22,yosamay+28-sanim%5,Graphics.TOP|Graphics.LEFT);
                }
                g.drawImage(standbr[4],yosamax-2,yosamay+46,Graphics.TOP|Graphics.LEFT);
            }
            else if(sanim>=21 && sanim<26)
            {
                // standbr[sanim%5+5] picks leg frames 6, 7, 8 and 9 for sanim 21 to 24 while the
                // body shifts by sanim%5; sanim 25 holds the end pose.
                if(sanim<25)
                {
                g.drawImage(standbr[1],yosamax+sanim%5,yosamay-sanim%5,Graphics.TOP|Graphics.LEFT);
                g.drawImage(standbr[5],yosamax-5,yosamay+23,Graphics.TOP|Graphics.LEFT);
                g.drawImage(standbr[sanim%5+5],yosamax-2,yosamay+46-sanim%5,Graphics.TOP|Graphics.LEFT);
                }
                else
                {
                g.drawImage(standbr[1],yosamax+5,yosamay-5,Graphics.TOP|Graphics.LEFT);
                g.drawImage(standbr[5],yosamax-5,yosamay+23,Graphics.TOP|Graphics.LEFT);
                g.drawImage(standbr[9],yosamax-2,yosamay+46-5,Graphics.TOP|Graphics.LEFT);
                }
            }
            else if(sanim>=26 && sanim<31)
            {
                // 10-sanim%5 plays the same legs backwards: sanim 26 to 29 give frames 9, 8, 7 and
                // 6, and sanim 30 returns to standbr[4].
                if(sanim<30)
                {
                g.drawImage(standbr[1],yosamax+5-sanim%5,yosamay-5+sanim%5,Graphics.TOP|Graphics.LEFT);
                g.drawImage(standbr[5],yosamax-5,yosamay+23,Graphics.TOP|Graphics.LEFT);
                g.drawImage(standbr[10-sanim%5],yosamax-2,yosamay+46-5+sanim%5,Graphics.TOP|Graphics.LEFT);
                }
                else
                {
                g.drawImage(standbr[1],yosamax,yosamay,Graphics.TOP|Graphics.LEFT);
                g.drawImage(standbr[5],yosamax-5,yosamay+23,Graphics.TOP|Graphics.LEFT);
                g.drawImage(standbr[4],yosamax-2,yosamay+46,Graphics.TOP|Graphics.LEFT);
                }
            }
            else if(sanim>=31 && sanim<36)
            {
                // Values 31 to 40 repeat the same two moves with the body shifted left instead of
                // right.
                if(sanim<35)
                {
                g.drawImage(standbr[1],yosamax-sanim%5,yosamay-sanim%5,Graphics.TOP|Graphics.LEFT);
                g.drawImage(standbr[5],yosamax-5,yosamay+23,Graphics.TOP|Graphics.LEFT);
                g.drawImage(standbr[sanim%5+5],yosamax-2,yosamay+46-sanim%5,Graphics.TOP|Graphics.LEFT);
                }
                else
                {
                g.drawImage(standbr[1],yosamax-5,yosamay-5,Graphics.TOP|Graphics.LEFT);
                g.drawImage(standbr[5],yosamax-5,yosamay+23,Graphics.TOP|Graphics.LEFT);
                g.drawImage(standbr[9],yosamax-2,yosamay+46-5,Graphics.TOP|Graphics.LEFT);
                }
            }
            else if(sanim>=36 && sanim<41)
            {
                if(sanim<40)
                {
                g.drawImage(standbr[1],yosamax-5+sanim%5,yosamay-5+sanim%5,Graphics.TOP|Graphics.LEFT);
                g.drawImage(standbr[5],yosamax-5,yosamay+23,Graphics.TOP|Graphics.LEFT);
                g.drawImage(standbr[10-sanim%5],yosamax-2,yosamay+46-5+sanim%5,Graphics.TOP|Graphics.LEFT);
                }
                else
                {
                g.drawImage(standbr[1],yosamax,yosamay,Graphics.TOP|Graphics.LEFT);
                g.drawImage(standbr[5],yosamax-5,yosamay+23,Graphics.TOP|Graphics.LEFT);
                g.drawImage(standbr[4],yosamax-2,yosamay+46,Graphics.TOP|Graphics.LEFT);
                }
            }
        }        
        else
        {    
            g.drawImage(stand[1],yosamax,yosamay,Graphics.TOP|Graphics.LEFT);
            g.drawImage(stand[2],yosamax-5,yosamay+28,Graphics.TOP|Graphics.LEFT);
            g.drawImage(stand[3],yosamax+22,yosamay+28,Graphics.TOP|Graphics.LEFT);
            g.drawImage(stand[4],yosamax-5,yosamay+46,Graphics.TOP|Graphics.LEFT);    
            g.drawImage(stand[5],yosamax+20,yosamay+46,Graphics.TOP|Graphics.LEFT);
        }
        sanim++;
        // After 40 the counter goes to -6, so each idle sequence is followed by six still ticks.
        if(sanim==41)
            sanim=-6;
       if(bullet1x> yosamax && bullet1x< yosamax+stand[1].getWidth() && bullet1y> yosamay && bullet1y< yosamay+ (stand[1].getHeight() + stand[4].getHeight()) )
            hit=true;        
        if(bullet2x> yosamax && bullet2x< yosamax+stand[1].getWidth() && bullet2y> yosamay && bullet2y< yosamay+ (stand[1].getHeight() + stand[4].getHeight()) )
            hit=true;
        if(parax>yosamax && parax<yosamax+stand[1].getWidth() && paray+(para.getHeight())>yosamay && paray+(para.getHeight())-18<yosamay+ (stand[1].getHeight() + stand[4].getHeight()) )
        {
            explosion=true;
            hit=true;            
        }
        if(gcounter%100==0 && weight>=100)
        {
            dropsanim=1;            
        }
    }
  }
  /**
   * Runs the lower soldier for one tick. With side 1 he enters from the right at 4 px per tick and
   * stops at width minus sol[4]'s width plus 10. He counts wait1 to 20, then fires a bullet that
   * starts at his x and moves 12 px per tick toward the other edge. Once it passes that edge, the
   * bullet is parked off screen, m1visible clears and he walks back out. Side 2 mirrors every step
   * from the left edge. Ticks 21 to 24 of wait1 draw him 5 px toward his own edge.
   */
  public void man1(Graphics g,DirectGraphics dg)
  {
    if(side==1)
    {
    // After the snap, the walking step below still subtracts 4, so while firing he is drawn 4 px
    // inside the stop point.
    if(man1x<=width-sol[4].getWidth()+10)
    {
    dir=2;
    wait1++;
    man1x=width-sol[4].getWidth()+10;
    if(wait1==20)
    {
	// The bullet appears once, on tick 20, together with the gunshot sound; levelch fixes bullet1y
	// on the lower lane.
	bullet1x=man1x;
	playsnd(3);
    }
    if(wait1>=20)
    {    
        g.drawImage(sol[5],bullet1x,bullet1y,Graphics.TOP|Graphics.LEFT);
        bullet1x-=12;
    }
    }
    if(m1visible)
    {
        man1x-=4;
        // GameCanvas.paint also parks the bullet beyond this edge when Yosama is hit, so a hit
        // ends the shot the same way.
        if(bullet1x<=0)
        {
		//if bullet hits the wall
		bullet1x=width + 50;
		m1visible=false;
		wait1=0;
        }
    }
    else
    {
        man1x+=4;
        if(man1x>=width)
        man1x=width;
    // wait1 keeps counting while he walks out and waits off screen; GameCanvas.paint resets it to
    // 0 when it spawns him again.
    wait1++;
    }
    if(wait1>=21 && wait1<=24)
    g.drawImage(sol[4],man1x+5,man1y,Graphics.TOP|Graphics.LEFT);
    else
    g.drawImage(sol[4],man1x,man1y,Graphics.TOP|Graphics.LEFT);
    }
    else
    {
    if(man1x>=-10)
    {
    dir=1;    
    wait1++;
    man1x=-10;
    if(wait1==20)
    {
        bullet1x = man1x + sol[4].getWidth();
        playsnd(3);
    }
    if(wait1>=20)
    {    
        dg.drawImage(sol[5],bullet1x,bullet1y,Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
        bullet1x+=12;
    }
    }
    if(m1visible)
    {
        man1x+=4;
        if(bullet1x>=width)
        {
		//if bullet hits the wall
		bullet1x=-50;
		m1visible=false;
		wait1 = 0;
        }
    }
    else
    {
        man1x-=4;
        if(man1x<=-sol[4].getWidth())
            man1x=-sol[4].getWidth();
    wait1++;
    }
    if(wait1>=21 && wait1<=24)
    dg.drawImage(sol[4],man1x-5,man1y,Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);        
    else
    dg.drawImage(sol[4],man1x,man1y,Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);        
    }
    
  }
  /**
   * Runs the upper soldier the way man1 runs the lower one, with sol[1] for walking, sol[2] for
   * the firing pose and sol[3] for the bullet. The branches are written in the opposite order, but
   * side 1 is still the right-hand entry. Here wait2 does not count while he walks out, and ticks
   * 21 to 24 swap in sol[2] instead of shifting him.
   */
  public void man2(Graphics g,DirectGraphics dg)
  {
    if(side==2)
      {
        if(man2x>=-10)
        {
        dir = 1;
        wait2++;
        man2x=-10;
        if(wait2==20)
        {
		bullet2x = man2x + sol[2].getWidth();
		playsnd(3);
        }
        if(wait2>=20)
          {    
		dg.drawImage(sol[3],bullet2x,bullet2y,Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
		bullet2x+=12;
          }
        }
        if(m2visible)
        {
            man2x+=4;
            if(bullet2x>=width)
            {
	              //if bullet hits the wall
		     bullet2x=-50;
		     m2visible=false;
		     wait2=0;
            }
        }
        else
        {
            man2x-=4;
            if(man2x<=-sol[1].getWidth())
                man2x=-sol[1].getWidth();
        }
        if(wait2>=21 && wait2<=24)
        dg.drawImage(sol[2],man2x,man2y,Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);            
        else
        dg.drawImage(sol[1],man2x,man2y,Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);        
      }
    else
    {
        if(man2x<=width-sol[1].getWidth()+10)
        {
        dir=2;    
        wait2++;
        man2x=width-sol[1].getWidth()+10;
        if(wait2==20)
        {
        bullet2x=width-sol[2].getWidth()+10;
        playsnd(3);
        }
        if(wait2>=20)
        {
        g.drawImage(sol[3],bullet2x,bullet2y,Graphics.TOP|Graphics.LEFT);                
        bullet2x-=12;
        }
        }
        if(m2visible)
        {
            man2x-=4;
            if(bullet2x<=0)
            {
		//if bullet hits the wall
		bullet2x=width+50;
		m2visible=false;
		wait2=0;
            }
        }
        else
        {
            man2x+=4;
            if(man2x>= width)
            {
                man2x=width;
            }
        }
        if(wait2>=21 && wait2<=24)
        g.drawImage(sol[2],man2x,man2y,Graphics.TOP|Graphics.LEFT);                            
        else
        g.drawImage(sol[1],man2x,man2y,Graphics.TOP|Graphics.LEFT);                    
     }
  }
  /**
   * Falls 2 px per tick while swaying 1 px per tick within pboundry px of fixedx. It explodes on
   * reaching height minus its own height minus 15, or when yosamamov sets explosion; after four
   * explosion frames paray goes to height so the next call respawns it.
   */
  public void para(Graphics g)//parasute animation and movement
  {
    // Only level 4 calls this, so a respawn always starts para.getHeight()+200 px above the top
    // edge, with x chosen from 25 to 124 as for the rubble.
    if(paray >= height)
    {
	    paravisible=true;
	    if(level==4)
            paray=-para.getHeight()-200;                
	    parax=rd.nextInt()%100;
	    if(parax <0)
            parax=-parax;
	    parax+=25;
	    fixedx=parax;
    }
    // pdir flips at each end of the sway; with pboundry 6 from levelch, it turns right at fixedx-6
    // and left at fixedx+6.
    if(parax<=fixedx-pboundry)
    {
	    pdir=1;
    }
    if(parax>=fixedx+pboundry)
    {
	    pdir=2;
    }
    if(pdir==1)
    {
        parax++;    
    }
    else
    {
        parax --;
    }
    paray+=2;
    // Each tick in this block shows the next explosion frame while the parachute keeps falling 2
    // px per tick.
    if(paray >= height-para.getHeight()-15 || explosion)
    {
        fireanim++;
        paravisible=false;
        if(fireanim==1)
        {
	        g.drawImage(exp[1],parax,paray,Graphics.TOP|Graphics.HCENTER);
		playsnd(2);
        }
        else if(fireanim==2)
        {
	        g.drawImage(exp[2],parax,paray,Graphics.TOP|Graphics.HCENTER);    
        }
        else if(fireanim==3)
        {
	        g.drawImage(exp[3],parax,paray,Graphics.TOP|Graphics.HCENTER);    
        }
        else if(fireanim==4)
        {
	        g.drawImage(exp[4],parax,paray,Graphics.TOP|Graphics.HCENTER);    
		// Putting paray at height makes the next call respawn the parachute.
		paray=height;
            fireanim=0;
            explosion=false;
        }    
    }
    if(paravisible)
    {
	    g.drawImage(para,parax,paray,Graphics.TOP|Graphics.HCENTER);
    }                                
  }
  /**
   * Shows the game-over screen. Intro.paint for screen 10 sets gameend and game, and the next
   * timer ticks go to Intro.
   */
  public void End()
  {
  	screen=10;
  	display.setCurrent(intro);
  }
  /**
   * Resets everything positional for a fresh level but keeps level, lives, weight and motion,
   * which PlayAgain resets. Rubble and the parachute start at height so they respawn on the first
   * tick, soldiers start past the right edge, bullets start at -50 outside every hit box, and
   * sanim -6 gives six still ticks before the idle loop.
   */
  public void levelch()
  {
  	st3visible=true;
  	st2visible=true;
  	st1visible=true;
  	explosion = false;
  	right=false;
  	left=false;
  	down=false;
  	up=false;
  	hit=false;
  	m2visible=false;
  	m1visible=false;
  	yosamax=65;
  	yosamay=150;
  	sanim=-6;
  	wanim=0;
  	danim=0;
  	janim=0;
  	parax=0;
  	stone1x=stone2x=stone3x=0;
  	stone1y=stone2y=stone3y=paray=height;
    	pieces=0;
  	wait1=wait2=0;
  	gcounter=0;
  	man2x=man1x=width+1;
  	man2y=148;
  	man1y=185;
  	bullet1x=bullet2x=-50;
  	bullet2y=153;
  	bullet1y=193;
  	jumpx=duckx=yosamax;
  	jumpy=ducky=yosamay;
  	gap=0;
  	hitcount=0;
  	dir=1;
  	// Clearing levelchanged here ends the walk-off that GameCanvas.paint runs between levels.
  	levelchanged=false;
  	maround=false;
    	fireanim=0;
    	side=1;
	pboundry=6;
	dside=1;
	pdir=1;
    	dropsanim=0;
    	points=pointy=pointx=0;
    	pcount=0;    
  }
  void readScores(String s)//reads the saved names and scores
  {
	try
	{
		// Each field is cut at the first occurrence of its mark, so a mark character inside a name
		// would shift every later field; Entername keeps the marks out of names. Null or malformed
		// input throws somewhere in this block.
		// Entries parsed before the throw keep their new values, and the rest keep their defaults
		// of names A to F with score 0.
		names[0]=s.substring(0,s.indexOf('@'));
		scores[0]=Integer.parseInt(s.substring(s.indexOf('@')+1,s.indexOf('/')));
		names[1]=s.substring(s.indexOf('/')+1,s.indexOf('*'));
		scores[1]=Integer.parseInt(s.substring(s.indexOf('*')+1,s.indexOf('~')));
		names[2]=s.substring(s.indexOf('~')+1,s.indexOf('^'));
		scores[2]=Integer.parseInt(s.substring(s.indexOf('^')+1,s.indexOf('(')));
		names[3]=s.substring(s.indexOf('(')+1,s.indexOf(')'));
		scores[3]=Integer.parseInt(s.substring(s.indexOf(')')+1,s.indexOf('!')));
		names[4]=s.substring(s.indexOf('!')+1,s.indexOf('#'));
		scores[4]=Integer.parseInt(s.substring(s.indexOf('#')+1,s.indexOf('%')));
		names[5]=s.substring(s.indexOf('%')+1,s.indexOf('&'));
		scores[5]=Integer.parseInt(s.substring(s.indexOf('&')+1,s.length()));
	}
	catch(Exception e)
	{
		System.out.println("Here is an exception in reading Game settings"+e);
	}
  }
  /**
   * Turns a hex string into bytes, two digits per byte, with k indexing the output and l the
   * input. Uppercasing first lets a to f work. For "1f" the digits give 1*16 + 15 = 31, and "FF"
   * gives 255, which the cast makes -1. An odd trailing digit is dropped because the count is
   * length/2. The input must hold only hex digits, since no other character is checked.
   */
  public static byte[] hexToBytes(String p)
  {
    	byte[] bptr=null;
    	int a,b,c;    
    	p=p.toUpperCase();
    	bptr=new byte[p.length()/2];
    	for(int k=0,l=0,j=p.length()/2;j>0;j--)
    	{
        	if((p.charAt(l)) >= '0' && (p.charAt(l)) <= '9')
            a = (p.charAt(l)) - '0';
        	else
            a = (p.charAt(l)) - 'A'+10;    
        	a = a*16;
        	if((p.charAt(l+1)) >= '0' && (p.charAt(l+1)) <= '9')
            b = (p.charAt(l+1)) - '0';
        	else
            b = (p.charAt(l+1)) - 'A'+10;    
        	c =a + b;
        	bptr[k]=(byte)c;
        	l+=2;
        	k++;
    	}
    	return bptr;
  }
  /**
   * Creates, realizes and prefetches one Player per entry of sndnm, so later start calls do not
   * have to load anything. Called once when the loading bar completes; a failure leaves that slot
   * null and only prints the trace.
   */
  public void intsnd()
  {
    	for(int i=0;i<snd.length;i++)
    	{
		try
		{
	    		istream[i]=getClass().getResourceAsStream(sndnm[i]);
	       		snd[i]=Manager.createPlayer(istream[i],sndty[i]);                          
	       		snd[i].realize();
	        	snd[i].prefetch();
		}
		catch(Exception ex)
		{
	   		ex.printStackTrace();		    
		}
      	}	
  }
  /**
   * Stops every player except slot 1, the background track, so that track keeps running under the
   * effects, then starts the requested player if sound is on.
   */
  public void playsnd(int soundindex)
  {
      try
      {
      	// sndIndex is the shared static field that startApp also uses as a loop counter.
      	sndIndex=0;
	while(sndIndex<snd.length)
      	{  	      	    
	    	if(sndIndex!= 1)
	    	snd[sndIndex].stop();//stops previously played sound
		sndIndex++;
      	}
	//if sound is on start playing sound as per the selected index
      	if(sound)
            snd[soundindex].start();    
      }
      catch(MediaException e){}
  }
  /**
   * Reads a resource into the caller's buffer with one read call and wraps the bytes read in a
   * Sound of FORMAT_TONE. At most the buffer's length is read, so the buffer must be large enough
   * for the data. Any exception, for example a missing resource, prints the trace and yields null.
   */
  public static Sound loadSound(MIDlet  midlet, String fname, byte buffer[])
  {
    	int numOfBytes = 0;
    	DataInputStream dis = null;
    	byte temp[];
    	Sound snd = null;
    	try
    	{
        	dis = new DataInputStream(midlet.getClass().getResourceAsStream(fname));
        	numOfBytes = dis.read(buffer);
        	temp = new byte[numOfBytes];
        	System.arraycopy(buffer, 0, temp, 0, temp.length);
        	snd = new Sound(temp, Sound.FORMAT_TONE);
        	dis.close();
        	return snd;
    	}
    	catch (Exception e)
    	{ e.printStackTrace(); }
    	return null;
  }
  /**
   * Bubble-sorts scores highest first and moves the names along with them; a pass with no swaps
   * ends the sort. Only strictly lower scores move down, so ties keep their order: a new 50 in
   * slot 5 stays below an existing 50.
   */
  public void Sorting()
  {
    	for (int p = 0; p < scores.length; ++p)
        {    		
      		xch = 0;
      		for (int q = 0; q < scores.length - p - 1; ++q)
      		{
	        if (scores[q] < scores[q + 1])
	        {
        		temp = scores[q];
        		temp1=names[q];
	        	scores[q] = scores[q + 1];
        		names[q]=names[q+1];
	        	scores[q + 1] = temp;
        		names[q+1]=temp1;
          		++xch;
	        }
      		}
		if (xch == 0)
		break;
    	}
  }
   
  /**
   * Resets level, lives, weight, speed and the win flag and sets screen 20; callers set game,
   * gameend and the current displayable themselves.
   */
  public void PlayAgain()
  {
  	level=1;
  	levelch();
  	screen=20;
  	lives=5;
  	weight=0;
  	motion=4;
  	won=false;
  }
  /**
   * Full-screen canvas for every screen that is neither the game nor a form; paint switches on
   * screen, and keyPressed with KeyFire moves between screens.
   */
  public class Intro extends FullCanvas  //intro class for main menu screen
  {
     
    public Intro()
    {
        // width and height are static; they are set only here and used by every class.
        width=getWidth();
        height=getHeight();
    }
    public void paint(Graphics g)
    {
        DirectGraphics dg = DirectUtils.getDirectGraphics(g);
        switch (screen)                     
        {
         // Loading bar: grows 5 px per tick from x 39. When count passes 20, at 105 px, it moves
         // to the title, builds the players and starts the intro music.
         case 0:
             	count++;
             	g.setColor(0xffffff);       		
             	g.setFont(Font.getFont(Font.FONT_STATIC_TEXT,Font.STYLE_BOLD ,Font.SIZE_SMALL) );
             	g.drawImage(loading,0,0,Graphics.TOP|Graphics.LEFT);       		
             	g.setColor(0,0,0);
             	g.fillRect(39,192,count*5,8);             	
        		if(count>20)
             	{
                 	screen=1;
                 	count=0;
                 	// The players exist only from this point on, since intsnd runs only here.
                 	intsnd();
                 	playsnd(0);
             	}
             	break;
             case 1:
             		count++;
                    g.setColor(0,0,0);
                    g.fillRect(0,0,width,height);   		
                    g.setClip(0,0,width,height);
                    introanim(g);
                    g.setFont(Font.getFont(Font.FONT_STATIC_TEXT,Font.STYLE_BOLD ,Font.SIZE_SMALL) );
                    // count cycles from 0 to 10 and the prompt is skipped when count%5 is 0, which
                    // makes it blink; it is drawn twice, black 2 px up-left and then yellow, to
                    // give a shadow.
                    if(count%5!=0)
                    {
                    g.setColor(0,0,0);
                    g.drawString("Press Joystick",width/2-2,193,Graphics.TOP|Graphics.HCENTER);
                    g.setColor(0xffff00);
                    g.drawString("Press Joystick",width/2,195,Graphics.TOP|Graphics.HCENTER);
                    }    		        		
                    if(count>10)
                    count=0;    		
                    break;        
            case 2:
		count++;
		g.setColor(0,0,0);
		g.fillRect(0,0,width,height);
		g.setColor(255,255,255);
		g.setFont(Font.getFont(Font.FONT_STATIC_TEXT,Font.STYLE_BOLD ,Font.SIZE_SMALL) );
		g.drawImage(immenu,0,0,Graphics.LEFT|Graphics.TOP);    				
		// game 1 with gameend 0 means a game is paused behind the menu, and gameend 1 means the
		// last game has ended; the label keeps its value until one of these cases sets it again.
		if(game==1 && gameend==0)
		menu[0]="Continue2play";    				
		if(gameend==1 && game==0)
		menu[0]="Play Again";    				
		    				
		for(int i = 0;i< menu.length;i++)
		{
		// The selected row is drawn red and marked with the mirrored bullet sprite.
		if(i==menuSel)
		{
		g.setColor(0xff0000);
		dg.drawImage((sol[3]),width/2 - 40, 60 + (i * 15), Graphics.LEFT|Graphics.TOP,DirectGraphics.FLIP_HORIZONTAL);    	    		
		}
		else
		g.setColor(0xffffff);
		g.drawString(""+menu[i],width/2 - 20,60+(i*15),Graphics.LEFT|Graphics.TOP );
		}    				
		if(count>10)
		count=0;
		break;
            case 3:
                    g.setColor(0,0,0);
                    g.fillRect(0,0,width,height);    				
                    g.setColor(255,255,255);
                    g.setFont(Font.getFont(Font.FONT_STATIC_TEXT,Font.STYLE_BOLD ,Font.SIZE_SMALL) );
                    g.drawString("Game2play",width/2,5,Graphics.TOP|Graphics.HCENTER);    				    				
                    g.setFont(Font.getFont(Font.FONT_STATIC_TEXT,Font.STYLE_PLAIN ,Font.SIZE_SMALL) );
                    for(int i = 0;i< game2play.length;i++)
                    g.drawString(""+game2play[i],2,30+(i*13),Graphics.LEFT | Graphics.TOP);    				
                    break;
             case 4:
                    g.setColor(0,0,0);
                    g.fillRect(0,0,width,height);    				
                    g.setFont(Font.getFont(Font.FONT_STATIC_TEXT,Font.STYLE_PLAIN ,Font.SIZE_SMALL) );
                    g.setColor(255,255,255);    				
                    // The text is drawn first and the header and footer bands are painted over it,
                    // hiding lines scrolled outside the middle.
                    for(int i = 0;i< how2play.length;i++)
                    g.drawString(""+how2play[i],2,textscr+(i*13),Graphics.LEFT | Graphics.TOP);    				

                    g.setColor(0,0,0);
                    g.fillRect(0,0,width,30);
                    g.fillRect(0,height-22,width,22);    				
                    g.setColor(255,255,255);
                    g.setFont(Font.getFont(Font.FONT_STATIC_TEXT,Font.STYLE_BOLD ,Font.SIZE_SMALL) );
                    g.drawString("How2play",width/2,5,Graphics.TOP|Graphics.HCENTER);    				
                // Each arrow shows only when the text can scroll further that way: up below the
                // start value 30, down above the lower limit -9.
                if(textscr<30)
                g.drawImage(arrowu,width/2,22,Graphics.TOP|Graphics.HCENTER);
                if(textscr>-9)    				    				
                g.drawImage(arrowd,width/2,height-15,Graphics.TOP|Graphics.HCENTER);    			
                break;
            case 6:
		g.setColor(0,0,0);    				
		g.fillRect(0,0,width,height);    				
		g.setColor(0xffffff);    				
		g.setFont(Font.getFont(Font.FONT_STATIC_TEXT,Font.STYLE_BOLD ,Font.SIZE_SMALL) );
		g.drawString("Top Score",width/2,5,Graphics.TOP|Graphics.HCENTER);    				
                g.setFont(Font.getFont(Font.FONT_STATIC_TEXT,Font.STYLE_PLAIN ,Font.SIZE_SMALL) );
		// Only the first five entries are listed; after Sorting, slot 5 holds the lowest of the
		// six.
		for (int i = 0; i< scores.length-1 ; i++)
		{
		g.drawString(""+names[i],20,40+(i*15),Graphics.LEFT | Graphics.TOP);    				    					
		g.drawString(""+scores[i],110,40+(i*15),Graphics.LEFT | Graphics.TOP);	    					
		}    				
 		break;
             case 7:
                    g.setColor(0,0,0);                    
                    g.fillRect(0,0,width,height);
                    g.setColor(0xffcc00);
                    g.setFont(Font.getFont(Font.FONT_STATIC_TEXT,Font.STYLE_BOLD ,Font.SIZE_MEDIUM) );
                    g.drawString("Hall of Fame", getWidth()/2, 20,Graphics.TOP | Graphics.HCENTER);
                    g.setFont(Font.getFont(Font.FONT_STATIC_TEXT,Font.STYLE_PLAIN ,Font.SIZE_SMALL) );
                    g.drawString("List of top 10 players and",3,40,Graphics.TOP | Graphics.LEFT);
                    g.drawString("their score.",3,55,Graphics.TOP | Graphics.LEFT);    				
                    g.drawString("Downloading data may take",3,70,Graphics.TOP | Graphics.LEFT);
                    g.drawString("some time.",3,85,Graphics.TOP | Graphics.LEFT);
                    g.drawString("(Note:- This function is available",3,100,Graphics.TOP | Graphics.LEFT);
                    g.drawString("only with compatible handsets",3,115,Graphics.TOP | Graphics.LEFT);    				
                    g.drawString("& operator networks)",3,130,Graphics.TOP | Graphics.LEFT);    			    				
                    g.setFont(Font.getFont(Font.FONT_STATIC_TEXT,Font.STYLE_BOLD ,Font.SIZE_SMALL) );
                    g.drawString("Back",getWidth()-2,getHeight()-12,Graphics.TOP | Graphics.RIGHT);
                    g.drawString("Continue",2,getHeight()-12,Graphics.TOP | Graphics.LEFT);    				
                    break;    			
            case 8:
                    g.setColor(0,0,0);
                    g.fillRect(0,0,width,height);    				
                    g.setColor(255,255,255);
                    g.setFont(Font.getFont(Font.FONT_STATIC_TEXT,Font.STYLE_BOLD ,Font.SIZE_SMALL) );
                    g.drawString("About",width/2,5,Graphics.TOP|Graphics.HCENTER);    				    				
                    g.setFont(Font.getFont(Font.FONT_STATIC_TEXT,Font.STYLE_PLAIN ,Font.SIZE_SMALL) );
                    for(int i = 0;i< about.length;i++)
                    g.drawString(""+about[i],2,40+(i*15),Graphics.LEFT | Graphics.TOP);    				
                    break;    			
            case 10:
                    // Painting this screen also records that the game is over, which relabels the
                    // first menu entry Play Again and makes it start a new game.
                    gameend=1;
                    game=0;    				
                    g.setColor(0,0,0);
                    g.fillRect(0,0,width,height);
         	    g.setColor(8720666);
         	    g.drawImage(bg,0,0,Graphics.TOP|Graphics.LEFT);    		
                    g.drawImage(over,width/2,height/2-75,Graphics.TOP|Graphics.HCENTER);
                    g.drawImage(imscore,width/2,height/2-25,Graphics.TOP|Graphics.HCENTER);    			
                    g.setFont(Font.getFont(Font.FONT_STATIC_TEXT,Font.STYLE_BOLD ,Font.SIZE_SMALL) );
                    if(won)
                    {
                        g.drawString("Yosama completed",width/2,height/2,Graphics.TOP|Graphics.HCENTER);
                    g.drawString("the challenge",width/2,height/2+20,Graphics.TOP|Graphics.HCENTER);        
                    }
                    else
                    {
                        g.drawString("Yosama was sent to",width/2,height/2,Graphics.TOP|Graphics.HCENTER);
                    g.drawString("the recycling plant.",width/2,height/2+20,Graphics.TOP|Graphics.HCENTER);        
                    }
                    // GameCanvas.paint set score from weight before calling End.
                    g.drawString("Score : " +score, width/2, height/2+50,Graphics.TOP|Graphics.HCENTER);    				
                    break;    			
            // Screens 11 and 12 are forms, so this canvas draws nothing for them.
            case 11:   			
                    break; 
            case 12:
                    break;    			
            case 13:
		    g.setColor(96,155,243);                    
		    g.fillRect(0, 0, width, height);                     
		    g.setColor(0,0,128);
                    g.setFont(Font.getFont(Font.FONT_STATIC_TEXT,Font.STYLE_PLAIN ,Font.SIZE_SMALL) );
                    g.drawString("Wanna compete with other gamers??",width/2,30,Graphics.TOP|Graphics.HCENTER);    				    				
                    g.drawString("Submit your score now...", width/2,45,Graphics.TOP|Graphics.HCENTER);    				
                    g.drawString("(Note:- This function is available",width/2,60,Graphics.TOP|Graphics.HCENTER);    				
                    g.drawString("only with compatible handsets",3,75,Graphics.TOP | Graphics.LEFT);    				
                    g.drawString("& operator networks) ",3,90,Graphics.TOP | Graphics.LEFT);    				    				
                    // keyPressed takes Yes from FIRE or key -6 and No from key -7.
                    g.drawString("Yes",5,height-12,Graphics.TOP | Graphics.LEFT);    				    				
                    g.drawString("No",width-15,height-12,Graphics.TOP | Graphics.LEFT);    				
                    break;
                case 15:                   
                    g.setColor(0,0,0);                    
    		    g.fillRect(0,0,width,height);    				
                    g.setColor(255,255,255);
                    g.setFont(Font.getFont(Font.FONT_STATIC_TEXT,Font.STYLE_BOLD ,Font.SIZE_SMALL) );    				
                    g.drawImage(immenu,0,0,Graphics.LEFT|Graphics.TOP);    				
                    for(int i = 0;i< menu1.length;i++)
                    {
                    if(i==menu1Sel)
                    {
                    g.setColor(0xff0000);
                    dg.drawImage((sol[3]),width/2 - 40, 70 + (i * 15), Graphics.LEFT|Graphics.TOP,DirectGraphics.FLIP_HORIZONTAL);                        
                    }
                    else
                    g.setColor(0xffffff);
                    g.drawString(""+menu1[i],width/2 - 20,70+(i*15),Graphics.LEFT|Graphics.TOP);                        
                    }                            
                    count++;
                    break;
  	  }
      }
  
      /**
       * Called by the timer; repaint only queues a paint on the UI thread.
       */
      public void scroll1()
      {
          repaint();
      }
  
      /**
       * FIRE and key code -6 act the same, and -7 acts as back or No. Screens 7, 10 and 13 take
       * their own actions here; every other screen passes the fire action to KeyFire.
       */
      public void keyPressed(int keyCode)
      {
         switch(getGameAction(keyCode))
         {
         case Canvas.FIRE:
              if(screen != 10 && screen != 7  && screen != 13)
                  KeyFire();
              else
              {
                  if(screen == 7)
                  {
                      // A new ShowScore with cnt 1 makes the next timer tick fetch the scores
                      // through its scroll.
                      shwScr = new ShowScore();
                      screen = 12;            		
                      shwScr.cnt = 1;
                      display.setCurrent(shwScr);            	                	
                  }
                  else if (screen == 13)
                  {
                   yes=true;
                   // Name entry comes first; with yes set, Entername opens SubmitPoints after
                   // saving.
                   nameEntry = new Entername();
                   display.setCurrent(nameEntry);                                                                                                   
                  }
                  else if (screen == 10)
                  screen = 13;
                  }
          break;
          case Canvas.UP:
               if(screen == 2)
               {
                   menuSel--;
                      if(menuSel<0)
                       menuSel = menu.length - 1;
                   }
               else if(screen == 15)
               {
                   menu1Sel--;
                      if(menu1Sel<0)
                       menu1Sel = menu1.length - 1;
                   }
                else if (screen == 4)
     				{
     					// Each step is one 13 px text line, kept between 30 at the top and -9 at
     					// the bottom; three presses of DOWN go 30, 17, 4, -9.
     					textscr+=13;				
				 	if(textscr>=30)
					textscr=30;
    				}				                   
                break;            
           case Canvas.DOWN:
                if(screen == 2)
                {
                   menuSel++;
                   if(menuSel>(menu.length)-1)
                   menuSel=0;
                   }
                 else if(screen == 15)
                 {
                   menu1Sel++;
                   if(menu1Sel>(menu1.length)-1)
                   menu1Sel=0;
                   }
                else if (screen == 4)
				{
				textscr-=13;
					if(textscr<=-9)
					textscr=-9;				
				}
               break;            		   
           default:
               if(keyCode == -6)//soft1 key
               {
                   if(screen != 10 && screen != 7  && screen != 13)
                    KeyFire();
                    else
                    {
                if(screen == 7)
                {

                    shwScr = new ShowScore();
                    screen = 12;                	
                    shwScr.cnt = 1;
                    display.setCurrent(shwScr);
                }
                else if (screen == 13)
                {
                yes=true;
                nameEntry = new Entername();
                display.setCurrent(nameEntry);
                }
                else if (screen == 10)
                   screen = 13;                    
                                
                    }
               }
               else if(keyCode == -7)//soft2 key
		{
		   if(screen == 7)
				screen = 2;
		   else if(screen == 13)
				{
				yes=false;
				// Declining online submission still offers a local entry: if the score beats at
				// least one of the top five, the name form opens with yes false; otherwise it goes
				// straight back to the menu.
				scores[5]=score;
				if(score<=scores[0]&&score<=scores[1]&&score<=scores[2]&&score<=scores[3]&&score<=scores[4])
				{
				    screen=2;
				}
				else
				{
				nameEntry = new Entername();
				display.setCurrent(nameEntry);
				}	
				}
		}
         }    
     }
  
     /**
      * Handles the fire action on the title, the main menu, the pause menu and the text pages.
      */
     public void KeyFire()//when key fire is pressed
     {
         if(screen == 1)
             screen = 2;        	
         else if(screen == 2)
         {
             if(menuSel==0)
             {
                 // After a finished game the first entry restarts at level 1; otherwise it resumes
                 // the game where it was left, with the movement flags cleared.
                 if(gameend==1)
                 {
                     PlayAgain();
                     game=1;
                     gameend=0;                                            
                 }
                 checkPause = false;
                 left = right = down = up = false;
                 try
                 {
                     // Any exception here, such as from a player that failed to load, is ignored
                     // so the game still starts.
                     snd[0].stop();
                 }catch(Exception f){}
                 playsnd(1);
                 screen=20;
                 display.setCurrent(gameCanvas);
             }
             else if( menuSel == 3)
             {
                 menu[3] = menu[3] == "Sound(on)"?"Sound(off)":"Sound(on)";
                 sound = !sound;        	    	            	
                 screen = 2;
             } 
             else if(menuSel==menu.length - 1 )    		
             {//exit
        	 	destroyApp(false);
             	notifyDestroyed();    		
 			}
             else
             screen = 2+ menuSel;
             }
        else if (screen == 15)
        {
             if(menu1Sel==0)
             {
             left = right = down = up = false;
             screen=20;
             display.setCurrent(gameCanvas);                    
             }
             else if(menu1Sel==1)
             {
             PlayAgain();
             gameend=0;
             game=1;
             checkPause = false;
             screen=20;
             display.setCurrent(gameCanvas);                    
             }
             else if(menu1Sel==2)
                 screen=2;
             else if(menu1Sel==3)
             {//exit
        	 	destroyApp(false);
             	notifyDestroyed();    		
 			}
             }    	 	    
             else if (screen == 3 || screen == 4 || screen == 6 || screen == 8)
             screen =2;
             
     }
 }
  /**
   * Form that asks for a name of up to seven characters, stores it with the score in the table and
   * saves the table; the yes flag then decides between SubmitPoints and the main menu.
   */
  class Entername extends Form implements CommandListener //enter ur name for the game
{
    	private Command cmOK;
        private Command cmCancel;
        Entername()
        {  
	        super("Enter Your Name");
	        cmOK = new Command("OK", Command.SCREEN, 1);
	        cmCancel = new Command("Cancel", Command.CANCEL, 1);
	        // Assigns the outer name field, so the OK handler always reads the newest form's
	        // field.
	        name = new TextField("Your name:","",7, TextField.ANY);
	        addCommand(cmOK);
	        addCommand(cmCancel);
	        append(name);    				                
	        setCommandListener(this);
        }
  	public void commandAction(Command command, Displayable displayable)
  	{
        	
		if(command==cmOK)
        {    	
            // An empty name does nothing and leaves the form on screen.
            if(name.getString().length() != 0)
            {
                    
                    name1 = name.getString();
                    // A mark of the record below inside a name would shift every later field
                    // when readScores reads it back, so each mark becomes '_'.
                    for(int k=0;k<11;k++)
                    name1=name1.replace("@/*~^()!#%&".charAt(k),'_');
                    // Slot 5 is overwritten with this game's entry before sorting, so the previous
                    // sixth entry is dropped; afterwards slot 5 holds the lowest of the six.
                    scores[5]=score;
                    names[5]=name1;
                    Sorting();
                    // The record lays the six entries out as
                    // name@score/name*score~name^score(name)score!name#score%name&score.
                    // readScores looks for the same marks with indexOf, so the marks and their
                    // order must change here and there together.
                    store=names[0]+"@"+scores[0]+"/"+names[1]+"*"+scores[1]+"~"+names[2]+"^"+scores[2]+"("+names[3]+")"+scores[3]+"!"+names[4]+"#"+scores[4]+"%"+names[5]+"&"+scores[5];    				    
                    // SaveGame keeps the record, and startApp reads it back through readScores on
                    // the next launch.
                    SaveGame.saveGame(store);
                    System.out.println("store "+store);
                    gamePaint = 0;    				    
                    if(yes)
                    {
                        subPts = new SubmitPoints();
                        screen=11;
                        subPts.setData(score,name1);
                        display.setCurrent(subPts);                            	    		                    			
                    }
                    else
                    {
                        screen=2;
                        display.setCurrent(intro);    					
                    }		
            }            
        }
        else if(command==cmCancel)
        {
    	        // Cancel saves nothing and submits nothing.
    	        screen=2;      	                            		           
                display.setCurrent(intro);
    	}		
  	}
}

  /**
   * Form that sends the saved name and score to the score server in one HTTP GET. setData fills it
   * and adds OK; OK or Try Again runs subPoints once per attempt, guarded by checkSub. Success or
   * Cancel returns to the main menu.
   */
  class SubmitPoints extends Form implements CommandListener //http connection
{
    private Command cmOK;
    private Command cmCancel;
    private Command cmTry;
    private TextField txtName;
    private String strName;
    private int points;
    private int checkSub;
    public int cnt;
    HttpConnection conn;    

    SubmitPoints()
    {  	
        super("Submit Points");    				
    	conn=null;
        cmOK = new Command("OK", Command.SCREEN, 1);
        cmTry = new Command("Try Again", Command.SCREEN, 1);    				
        cmCancel = new Command("Cancel", Command.CANCEL, 1);               
        addCommand(cmCancel);                    	     	     		     	
        setCommandListener(this);    				
    }
    /**
     * Counts timer ticks while cnt is positive; OK and Try Again set it to 1.
     */
    public void scroll()
    {
        if(cnt>0)
        cnt++;
    }

    /**
     * Percent-encodes the UTF-8 bytes of s, keeping letters, digits, '_', '-' and '.'. Every other
     * byte becomes % followed by two lowercase hex digits from its high and low four bits, so '+'
     * (0x2B) becomes %2b and a two-byte character becomes two escapes.
     */
    private String encode(String s) throws UnsupportedEncodingException//percent-encodes a value for the query string
    {
        StringBuffer out = new StringBuffer();
        byte[] bytes = s.getBytes("UTF-8");
        for(int n = 0; n < bytes.length; n++)
        {
            // Masking with 0xff turns Java's signed byte into 0 to 255, so b >> 4 is always a
            // single hex digit.
            int b = bytes[n] & 0xff;
            if((b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z') || (b >= '0' && b <= '9') || b == '_' || b == '-' || b == '.')
                out.append((char)b);
            else
                out.append('%').append(Integer.toHexString(b >> 4)).append(Integer.toHexString(b & 15));
        }
        return out.toString();
    }
	
    public void subPoints()
    {
        try {		 
		// Spaces in the name become underscores before encoding. getResponseCode forces the
		// request to be sent and throws when the server can't be reached; the reply body is not
		// read.
		conn = (HttpConnection) Connector.open(getAppProperty("Score-Server")+"/SubmitScore.asp?game=YosamaBin&name="+encode(strName.replace(' ', '_'))+"&score="+points+"&series=60");
            conn.getResponseCode();    				
            conn.close();
			// On success the form is emptied and its commands removed before returning to the
			// menu.
			while(size() > 0)
			{
				delete(size() - 1);
			}	
            removeCommand(cmOK);
            removeCommand(cmTry);                    
            screen = 2;
            display.setCurrent(intro);            	             
	} 
	catch (Exception e)
	{
	    e.printStackTrace();
            removeCommand(cmOK);                            	                    
	    addCommand(cmTry);
		while(size() >= 1)
		{
            delete(size() - 1);
		}		                
        // Resetting checkSub to 0 lets the next Try Again start a new attempt.
        checkSub =0;                	               
	
	    append("Connection Failed\n");	    	    	    
	}

    }    

    public void commandAction(Command cmd, Displayable d)
    {
        if (cmd == cmCancel)
        {
            while(size() > 0)
            {
                delete(size() - 1);
            }			                    		
            removeCommand(cmOK);                
            removeCommand(cmTry);            
            // subPts is the instance Entername put on screen, so this closes this form's own
            // connection if one was opened.
            if(subPts.conn != null)
		{
		try
		{
		subPts.conn.close();
		}
		catch(Exception e){}
		}            	            	    			    
            screen = 2;
            display.setCurrent(intro);         	
            checkSub =0;
        }
        else if(cmd == cmOK)
        {
            // checkSub counts presses since the last reset; only the first press submits, so a
            // second OK does nothing.
            checkSub++;             	
            if(checkSub == 1)
            {            
                cnt = 1;
                append("Submiting your score please wait...");
                subPoints();
            }
        }
    	else if(cmd == cmTry)
    	{    	
            checkSub++;

            if(checkSub == 1)
            {
            cnt = 1;
    			// After a failure the form holds only the failure line, so this keeps that one
    			// item and adds the wait text below it.
    			while(size() > 1)
    			{
    				delete(size() - 1);
    			}			                    		            
    			append("Submiting your score please wait...");                       
    			subPoints();
            }
    	}
    }

    /**
     * Must be called before the form is shown: it stores the values subPoints sends, resets both
     * counters and adds OK.
     */
    public void setData(int s,String name)
    {
        points = s;
        cnt = 0;
        checkSub = 0;
        strName = name;
        append ("Name "+ name + "\nScore "+ s+ "\n");
        addCommand(cmOK);

    }
    public int getData()
    {
        return points;
    }

}
/**
 * Form that downloads the top table from the score server and lists it. It is created with cnt 1,
 * so the next timer tick, through scroll, fetches and parses the reply; Back returns to the main
 * menu.
 */
class ShowScore extends Form implements CommandListener //hall of fame
{
    private Command cmBack;
    private Alert altErr;
    /**
     * TOP+1 rows of name and score strings, filled by formatScore.
     */
    private String[][] score;
    private String str;
    int cnt;
    HttpConnection c;
    InputStream in;
    /**
     * TOP sets both the top parameter of the request and how many rows are listed.
     */
    public static final int TOP =  10;
    public static final int ROW = 10;
    public static final int COL = 2;

    ShowScore()
    {
        super("Hall of fame");
        cmBack = new Command("Back", Command.BACK, 1);               
    	altErr = new Alert("Connection Error");
    	altErr.setString("Couldn't retrieve data from the server.");
    	altErr.setType(AlertType.ERROR);
    	altErr.setTimeout(1000);    				
        setCommandListener(this);
    }
    public void scroll()
    {
        // The fetch runs only on the tick with cnt 1. cnt is then incremented unless formatScore
        // has zeroed it, so either way no second fetch follows.
        if(cnt == 1)
        {
    	append("Please wait while retrieving online scores...");
    	getScore();
        }
        if(cnt > 0)
        cnt++;        	
    }
    /**
     * Opens the request, reads the body into str and passes it to formatScore. Any exception shows
     * the error alert and then the main menu. The connection and stream are closed in finally on
     * both paths.
     */
    public void getScore()
    {
        try
        {
            score = new String[TOP+1][COL];//storing the top 10 scores created here
    		str = "";
    		//http connection
    		c = (HttpConnection) Connector.open(getAppProperty("Score-Server")+"/ShowScore.asp?game=YosamaBin&series=60&top="+TOP);
            in = c.openInputStream();
            c.getType();
            // With a known length the body is read whole into an array of that size, however many
            // pieces it comes in; otherwise it is read byte by byte until end of stream. Each byte
            // becomes one char.
            int len= (int)c.getLength();
            c.getResponseCode();            
            if(len > 0)
            {
                byte[] ch = new byte[len];
                new DataInputStream(in).readFully(ch);
                for(int z=0;z<ch.length;z++)
                str = str + (char)ch[z];
            }
            else
            {
                int ch;
                while ((ch = in.read()) != -1)
                {
                    str = str + (char)ch;
                }
            }
    			  	
            formatScore();		
			
        }catch (Exception e)
        {        	    	
    		screen = 2;
                // setCurrent with an Alert shows the alert for its one-second timeout and then
                // Intro, which paints screen 2.
                display.setCurrent(altErr, intro);
                while(size() > 0)
                   {
                    delete(size()-1);                        
                }	            
    	    e.printStackTrace();
        }
    	finally
    	{
            if( c != null )
            {
                try
                {
                    c.close();
                }catch(Exception ex){}
            }        
            if( in != null )
            {
                try
                {
                    in.close();
                }catch(Exception ex){}
            }
    	}		
    }
	
    /**
     * Splits str on the two-character mark ~~ into alternating name and score fields, two per row;
     * "Ann~~120~~Bob~~90" gives rows [Ann, 120] and [Bob, 90]. It then replaces the form contents
     * with a title and one line per row that has a name. Any exception stops the work and is
     * swallowed, and Back is added either way.
     */
    private void formatScore()//for formatting score 
    {
        try
        {
            // Removes the wait message that scroll added.
            delete(0);
    		int i = 0,j = 0;
    		score[i][j]="";
            for(int l =0 ; l < str.length();l++)
            {
                if(str.charAt(l) == '~' && str.charAt(l+1) == '~')
                {
                    if(j == 1)
                    {
                    i++;
                    j = 0;
                    }
                    else
                    j++;
                    score[i][j]="";
                    // Skips the second '~' of the mark.
                    l++;
                }
                else
                {
                    score[i][j]=score[i][j]+str.charAt(l);
                }
            }

            try
            {
                while(size() > 0)
                {
                  delete(size() - 1);
                }
            
            }catch(Exception ex){}

            append("Top " + TOP + " scores\n");
            for(int l=0 ; l<TOP ; l++)
            {
                // Rows the parse never reached are still null and are skipped, as are empty names
                // and the text null.
                if(score[l][0] != null && score[l][0].length() != 0 && !score[l][0].equals("null"))
                append ("" + (l+1) +". " + score[l][0] + " - " + score[l][1]+ "\n");
            }
            cnt=0;
        }catch(Exception e){}
        addCommand(cmBack);    			
    }
    public void commandAction(Command cmd, Displayable d)
    {
        if(cmd == cmBack)
        {
    		try
			{
				// shwScr is this form, as Intro set it before showing it.
				shwScr.c.close();
			}
    		catch(Exception e){}        
                screen = 2;
                display.setCurrent(intro);
                while(size() > 0)
                {
                    delete(size()-1);                        
                }	                    				                
                removeCommand(cmBack);				   
    	}    				                	
    }

}
/**
 * Full-screen canvas where each timer-driven paint runs one step of the game and draws it; keys
 * only set flags for the next paint.
 */
public class GameCanvas extends FullCanvas
{
    public void scroll()
    {
	repaint();
    }
    /**
     * When not paused, it draws the background and, during play, runs these steps: moving the
     * rubble, applying the weight slowdown, running the hit animation or Yosama's move with the
     * drops animation, drawing the points label, running the soldiers by level and the parachute
     * on level 4, and checking for a level change or a win. Between levels it runs the walk-off
     * instead. The lives check, HUD and score follow on both paths.
     */
    public void paint(Graphics g)
    {    
        if(!checkPause)
        {
		// Setting game to 1 and gameend to 0 on every frame marks a game as under way for the menu
		// label.
		game=1;
		gameend=0;    				    			
  		DirectGraphics dg = DirectUtils.getDirectGraphics(g);
		gcounter++;
    	    	g.drawImage(bg,0,0,Graphics.TOP|Graphics.LEFT);
    	    	if(!levelchanged)
    		{
	    	    	drawstones(g);
	    		// motion only decreases here: 4 until weight 200, then 3, then 2 from 400;
	    		// PlayAgain restores 4.
	    		if(weight>=200)
	    		motion=3;
	    	    		if(weight>=400)
	    		motion=2;
	    		// A hit lasts 20 ticks. After the increment, counts 1 to 4 show the hit image and
	    		// counts 5 to 20 draw Yosama only on even counts, so he blinks; at 20 a life is
	    		// lost and hit clears. The hit sound plays on the second tick, when hitcount is 1.
	    		if(hit)
	    		{
		    		if(hitcount==1)
			    		playsnd(5);   	
		    		// Both bullets are parked beyond the edge their shooter fires toward, which
		    		// makes man1 and man2 end the shot and walk out; side 1 shooters fire
		    		// leftward, hence -50.
		    		if(side==1)
                            {
                                bullet1x=-50;
                                bullet2x=-50;
                            }                    
		    		else
                            {
                                bullet1x=width+50;
                                bullet2x=width+50;
                            }
                                //hit animation
				up=false;
	    		        // Clearing the movement flags on every hit tick keeps the standing pose
	    		        // during the blink and discards presses made during the hit.
	    		        down=false;
	    		        left=false;
	    		        right=false;    		    		
	    		        hitcount++;
	    		        if(hitcount<5)
		    		g.drawImage(imhit,yosamax-30,yosamay-25,Graphics.TOP|Graphics.LEFT);
	    		        else
		    		{
			    		if(hitcount%2==0)
			    		yosamamov(g,dg);
                    			if(hitcount>=20)
			    		{
                        			hit=false;
                        			lives--;
			        	    	hitcount=0;
			    		}
		    		}
	    		}
	    		else
	    		{
	    			yosamamov(g,dg);
	    			// The drops frames go on the side Yosama faces: right of the body for dir 2
	    			// and left for dir 1; after three ticks the counter returns to 0.
	    			if(dropsanim==1)
	    			{
                        		if(dir==2)
		    				g.drawImage(drops[1],yosamax+stand[1].getWidth(),yosamay+10,Graphics.TOP|Graphics.LEFT);    			
                        		else
		    				g.drawImage(drops[4],yosamax-stand[1].getWidth()/2,yosamay+10,Graphics.TOP|Graphics.LEFT);     		    		    		    		
                                dropsanim++;
	    			}
	    			else if(dropsanim==2)
	    			{
                        		if(dir==2)
		    				g.drawImage(drops[2],yosamax+stand[1].getWidth(),yosamay+10,Graphics.TOP|Graphics.LEFT);     		    		    		    		
                        		else
		    				g.drawImage(drops[5],yosamax-stand[1].getWidth()/2,yosamay+10,Graphics.TOP|Graphics.LEFT);     		    		    		
                                dropsanim++;
	    			}
	    			else if(dropsanim==3)
			    			{
                        		if(dir==2)
		    				g.drawImage(drops[3],yosamax+stand[1].getWidth(),yosamay+10,Graphics.TOP|Graphics.LEFT);     		    		    		    		
                        		else
		    				g.drawImage(drops[6],yosamax-stand[1].getWidth()/2,yosamay+10,Graphics.TOP|Graphics.LEFT);     		    		    		
                                dropsanim=0;
	    			}
	    		}
	    
	    		// The label rises 8 px per tick and wobbles 4 px left and right for 10 ticks; from
	    		// a catch with pointy 140 it is drawn at 140 first and at 68 last.
	    		if(points>0)
	    		{
                    	    	g.setColor(0xff0000);         	    	
                    		g.setFont(Font.getFont(Font.FONT_STATIC_TEXT,Font.STYLE_BOLD ,Font.SIZE_SMALL) );
                    		g.drawString(""+points,pointx,pointy,Graphics.TOP|Graphics.LEFT );    				
                    		pcount++;
                    		pointy-=8;
                    		if(pcount%2==0)
                    		pointx+=4;
                    		else
                    		pointx-=4;
			    	if(pcount >= 10)
			    	{
				    	points=0;
				    	pointx=pointy=0;
				    	pcount=0;
			    	}                    			
	    		}   
			// On levels 3 and 4 a new soldier is picked only when both are past an edge and 50
			// ticks (4 s) of gap have passed. side comes out 1 (right) or 2 (left). manSel 0 to 4
			// picks soldier 1 and 5 to 9 soldier 2, and is then set to 0 or 1 to record which.
			if(level>=3)
			{
		    	    	if((man1x>=width || man1x<=-sol[4].getWidth()) && (man2x<=-sol[1].getWidth()||man2x>=width))
		    	    	{
		        	    	if(gap>=50)
		        	    	{
			    	        	side=rd.nextInt()%2;
			            		if(side<0)
				    			side=-side;
				        	side++;
				        	manSel=rd.nextInt()%10;
                            			if(manSel<0)
				            	manSel=-manSel;
				        	if(manSel<=4)
				        	{
                                            m1visible=true;
                                            wait1=0;
                                            manSel=0;                        
					    	if(side==1)
					    	{
                                                    bullet1x=width+50;
                                                    man1x=width;    		
					    	}
					    	else
					    	{
                                                    bullet1x=-50;
                                                    man1x=-sol[4].getWidth();
					    	}
				        	}
				        	else
				        	{
                                            m2visible=true;
                                            wait2=0;
					    	manSel=1;
					    	if(side==1)
					    	{
                                                    bullet2x=width+50;//starting point for m2's bullet
                                                    man2x=width;                                            
					    	}
					    	else
					    	{
                                                    bullet2x=-50;//starting point for m2's bullet
                                                    man2x=-sol[1].getWidth(); 
					    	}
				        	}
				        	gap=0;			
		    	    		}
		    	    		else
		    	    		gap++;    				    
		    	    	}
		        	// The chosen soldier's method runs every tick, including while he waits off
		        	// screen.
		        	if(manSel==0)
                            man1(g,dg);
		        	else
                            man2(g,dg);	    				    
			}
			// Level 2 has only the lower soldier: every 50 ticks manSel is drawn as 0 or 1, and
			// only 1 sends him in.
			if(level==2)
			{
		    	    	if(man1x>=width || man1x<=-sol[4].getWidth())
		    	    	{
		        	    	if(gap>=50)
		        	    	{
			    	        	side=rd.nextInt()%2;
			            		if(side<0)
				    			side=-side;
				        	side++;
				        	manSel=rd.nextInt()%2;
                            		if(manSel<0)
				            		manSel=-manSel;
				        	if(manSel==1)
				        	{
                                            m1visible=true;
                                            wait1=0;
				        	    if(side==1)
				        	    {
                                                bullet1x=width+50;
                                                man1x=width;    		
				        	    }
				        	    else
				        	    {
                                                bullet1x=-50;
                                                man1x=-sol[4].getWidth();
				        	    }
				        	}
				        	gap=0;			
		    	    		}
		    	    		else
		    	    		gap++;    				    
		    	    	}
		        	// With manSel 0 man1 is not called, so he stays off screen and the gap count
		        	// runs on.
		        	if(manSel==1)
                            man1(g,dg);
			}
			// Only level 4 gets the parachute.
			if(level > 3)
	   	    		para(g);
			// Catching 20 pieces moves levels 1..3 on and completes the challenge on level 4.
			// levelch resets pieces.
			if((pieces >= 20) && (level<4))
			{
				level++;
				score=weight;
				// levelchanged switches the following ticks to the walk-off branch; level already
				// holds the new number for its banner.
				levelchanged=true;
   			}
			else if(pieces >= 20)
			{
				won=true;
				score=weight;
				// End runs inside paint; the next tick goes to Intro because screen is now 10.
				End();
			}
    		}
    		else
    		{
			// Between levels Yosama is made to walk right, with the 124 clamp lifted, while the
			// banner shows the new level.
			right=true;
			up=false;
			down=false;
			left=false;    		
			yosamamov(g,dg);
                        g.setColor(0xffffff);    
	    		g.fillRoundRect(width/2-60,height/2-50,120,60,20,20);    		
	    		g.setColor(0);    		
	    		g.fillRoundRect(width/2-60+2,height/2-50+2,116,56,20,20);    		
                        g.setColor(0xff0000);
			g.drawString("Proceed to",width/2,height/2-35,Graphics.TOP|Graphics.HCENTER);    		    		    		
			g.drawString("Level "+level,width/2,height/2-15,Graphics.TOP|Graphics.HCENTER);
			// Past width+10 he wraps to just left of the screen; once he is back at x 65, levelch
			// resets the level and play resumes.
			if(yosamax>=width+10)    			
			{
        			yosamax=-stand[1].getWidth();
        			maround=true;    				
			}			
			if(maround)    			
			{
				if(yosamax>=65)
				{
				    levelchanged=false;
                            	    levelch();
				}    			
			}
		}    		
		// Checked on every unpaused tick, including between levels.
		if(lives<=0)
		{
		    score=weight;
		    End();
		}  
		g.setColor(8720666);	
   		g.setFont(Font.getFont(Font.FONT_STATIC_TEXT,Font.STYLE_BOLD ,Font.SIZE_SMALL) );
   		g.drawString(""+weight,45,3,Graphics.LEFT|Graphics.TOP);		
   		g.drawString(""+lives,width-2,3,Graphics.RIGHT|Graphics.TOP);		
   		// score follows weight on every frame, so the game-over and submit screens see the last
   		// value.
   		score = weight;//storing value for later		
   		// gamePaint counts painted game frames up to 2; the pause menu and a saved name reset it
   		// to 0.
   		gamePaint++;
   		if(gamePaint>=2)
   		{
        	    	gamePaint=2;
                }
    	}
    	else
    	{
            	// Paused ticks draw only the bar, so nothing moves and no counter advances.
            	g.setFont(Font.getFont(Font.FONT_STATIC_TEXT,Font.STYLE_BOLD ,Font.SIZE_MEDIUM) );
                g.setColor(0xffffff);
                g.fillRect(0,(height/2)-10,width,20); 
            	g.setColor(0xff0000);
            	g.drawString("PAUSED",width/2,(height/2)-5,Graphics.TOP|Graphics.HCENTER);	    	    	    		    	
    	}    		    
    }
    public GameCanvas(){}
    /**
     * Sets the action flag for a direction and restarts its animation counter. Up and down clear
     * themselves at the end of their animation, and left and right clear on key release. Key -6
     * opens the pause menu and -7 toggles pause, repainting at once.
     */
    public void keyPressed(int keyCode)
    {
    	switch(getGameAction(keyCode))
    	{
    	case UP:
    	    if(!checkPause)
    	    {
                up=true;
    	        // Pressing again restarts the jump from its first frame.
    	        janim=0;
    	    }
    	    break;
    	case LEFT:
    	    if(!checkPause)
    	    {
                left=true;
                wanim=0;            
            }
    	    break;
    	case RIGHT:
    	    if(!checkPause)
    	    {
                right=true;
                wanim=0;            
    	    }
    	    break;
    	case DOWN:
    	    if(!checkPause)
    	    {
                down=true;
                danim=0;            
    	    }
    	    break;
    	case FIRE:
    	    if(!checkPause)
    	    {
                fire=true;
            }
    	    break;
    	default:
            if(keyCode==-6 && !checkPause)//soft1 key
    	    {
            	// The game stays in place behind the pause menu on screen 15.
            	gamePaint=0;
                screen=15;                    
                display.setCurrent(intro);            	                        
            }            
    	    if(keyCode==-7)//soft2 key
    	    {
                // -7 works whether paused or not, so it is also the way out of the pause.
                checkPause = !checkPause;
                repaint();
            }
            if(keyCode == KEY_NUM0 && !checkPause)
            {
            }            
    	    break;
    	}
    }

    /**
     * Only left and right need a release. A release while paused is ignored, so that flag stays
     * set after unpausing until the key is released again or a menu start clears it.
     */
    public void keyReleased(int keyCode)//key release
    {
    	if(getGameAction(keyCode)==RIGHT)
    	{
    		if(!checkPause)
    		right=false; 
    	}
    	else if(getGameAction(keyCode)==LEFT)       
    	{
    		if(!checkPause)
    		left=false; 
    	}
    }


}
        
}
