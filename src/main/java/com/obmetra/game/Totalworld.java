/*
 * Runs the screen shown between battles, which has three parts: a map tab that picks the
 * difficulty, a hero tab that spends coins to upgrade each hero's three skills, and a pre-battle
 * role screen that picks a hero, builds the enemy list and launches a BattleStage. The active
 * screen lives in the static mainState, which this class sets only in cMS. cMS resets the shared
 * widgets and, on the GT.isSm path, swaps textures through delt before it sets up the new screen.
 * Input comes through touchDown(int,int), which switches tabs and then hit-tests the same
 * rectangles that draw paints for that state, while the ImageButtons wired in addActor handle
 * music and skill upgrades. Hero progress is loaded from Savedat in the constructor and saved
 * again after a victory or on BACK.
 */
package com.obmetra.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.gameone.bravepuzzle.FullscreenActivity;
import com.general.sharing.Formula;
import com.general.sharing.Hero;
import com.elrotix.gdx.util.GDXUtil;
import com.obmetra.check.CheckData;
import com.obmetra.game.util.Debug;
import com.obmetra.game.util.MusicPlayer;

import game.elrotix.puzzle.models.skills.EnemySkill;
import game.elrotix.puzzle.util.GameUtil;
import game.elrotix.puzzle.util.KProject;
import game.puzzle.model.KActor;
import game.puzzle.model.KCastle;
import game.puzzle.model.KImage;
import game.puzzle.model.KSkill;
import game.puzzle.model.gdx.IActor;
import game.puzzle.stages.BattleStage;

import java.util.ArrayList;
import java.util.List;

public class Totalworld extends Actor{
   public WorldX world;
   /**
    * Holds 38 textures, indexed by the number in their "loN" file name, so image[24] comes from
    * lo24.png; on the GT.isSm path some entries stay null until delt loads them.
    */
   public Texture[] image;
   /**
    * One background texture per castle, indexed by castle number minus one; used only when GT.isSm
    * is false.
    */
   public Texture[] ImageaMap;
   public Sprite[] ImageMap;
   public Texture books;
   public Texture oneyi;
   public final static byte GAME_world=0;
   public final static byte GAME_Hero=1;
   public final static byte GAME_Role=2;
   /**
    * Starts at -1 and only takes one of the three GAME_ values once the constructor calls cMS;
    * draw and touchDown branch on it.
    */
   public static int mainState=-1;
   public IActor []iActor;
   /**
    * Base stage position of each hero by hero index; cMS shifts it differently for the hero and
    * role screens.
    */
   public int [][]iActXY={{160,450},{150,440},{160,450}};
   /**
    * Base upgrade price for skill slots 0, 1 and 2, used by Getmoney.
    */
   public int []Rolemone={280,480,680};
   public Sprite lo23;
   /**
    * Selected tab: 0 for the map tab on the left, 1 for the hero tab on the right.
    */
   public int index=0;
   /**
    * Selected difficulty, used as a row index into Hero.difficulty and nandu.
    */
   public int nand=0;
   public int Heriindex=0;
   /**
    * One row per button: selected image, unselected image, x, y, then the selected and unselected
    * image for the hero tab. The map tab and the hero tab use the same three positions.
    */
   public int[][] nandu={{5,6,4,53,27,28},{7,8,163,53,29,30},{9,10,321,53,31,32}};
   public int RoleIndex=0;
   MapWorld Map;
   /**
    * Texture indices that delt reloads on entering the map, hero and role screens, in that order.
    */
   int[][]see={{6,8,10,15,16},{24,36,37,28,30,32},{33,34}};
   /**
    * Indices the constructor loads up front on the GT.isSm path; del checks against this list.
    */
   int[][]addlodin={{25,26,2,21,22,17,12,14,3,4}};
   int[][]dellod={{2,17,21,22,5,6,7,8,9,10,15,16}};
   /**
    * Vertical position of the tab bar, shared by draw and the tab hit test in touchDown.
    */
   int panelY=632;
   /**
    * Vertical offset of each skill row in DrawRole, so DrawRole can draw at most three skills.
    */
   public int[] xy={200,350,500};
   /**
    * True while the role screen shows the resume prompt instead of the hero selection.
    */
   public boolean shifou;
   /**
    * Base attack or hp of each skill, by hero (row) and skill slot (column); getIactor adds the
    * per-level gain to these.
    */
   public int[][]sse={{90,180,240},{80,100,200},{70,150,100}};
   ImageButton oplay;
   ImageButton onplay;
   ImageButton anat;
   ImageButton bnat;
   ImageButton cnat;
   KCastle kcastle;
   /**
    * Lists handed to BattleStage; cMS, anw and hero selection rebuild them.
    */
   List<KActor> enemies;
   List<KActor> alliances;
   public Texture AImageaMap;
   public Sprite AImageMap;

    /**
     * Enemy shown on the role screen; it is added to world.stage only there and taken off again by
     * cMS.
     */
    public IActor enemyPreview;

    /**
     * The order of steps matters. Textures and heroes must exist before the ImageButtons are built
     * from image entries. The buttons and Map must exist before the final cMS(GAME_world), because
     * cMS hides the buttons and shows Map.Pane.
     */
    public Totalworld(WorldX word)
    {
        world=word;
        image=new Texture[38];
        List<KCastle> list=KProject.getAllCastles(FullscreenActivity.context);
        Hero.nameMap=new String[list.size()];
        for(KCastle castle:list)
        {
            KImage image=new KImage(castle.background);
            // Castle names are expected as "cast" plus a 1-based number, so "cast3" fills
            // nameMap[2]. A name without a number makes parseInt throw, and a number above the
            // castle count is past the end of the array.
            String se=castle.name.replace("cast","");
            int id=Integer.parseInt(se)-1;
            Hero.nameMap[id]=image.source;
        }
        if(!GT.isSm)
        {
            ImageaMap=new Texture[Hero.nameMap.length];
            ImageMap=new Sprite[ImageaMap.length];
            for(int i=0;i<this.ImageaMap.length;i++)
            {
                // A castle number that never appeared leaves a null slot, which falls back to
                // battle_field_1.jpg so every sprite still gets a texture.
                if(Hero.nameMap[i]!=null)
                    ImageaMap[i] =GT.Texture(Hero.nameMap[i]);
                else
                    ImageaMap[i] =GT.Texture("battle_field_1.jpg");
            }
            for(int i=0;i<ImageMap.length;i++)
            {
                ImageMap[i]=new Sprite(ImageaMap[i]);
                ImageMap[i].setSize(371f,86f);
            }
        }
        else
        {
            // On the GT.isSm path one shared background takes the place of the per-castle
            // textures, and draw uses AImageaMap instead of ImageaMap.
            this.AImageaMap =GT.Texture("battle_field_1.jpg");
            AImageMap=new Sprite(this.AImageaMap);
            AImageMap.setSize(371f,86f);
        }
        books=GT.Texture("books.png");
        this.image[0]=GT.Texture("lo0.jpg");
        oneyi=GT.Texture("oneyi.png");
        // On the GT.isSm path only the indices in addlodin are loaded here; the rest wait for delt
        // to load them for the screen that draws them.
        if(GT.isSm)
        {
            lo600 = GT.Texture("lo600.png");
            lose=GT.Texture("lo1400.png");
            for (int i = 1; i < this.image.length; i++) {
                if(del(i)){
                    this.image[i]=GT.Texture("lo"+i+".png");
                }
            }
        }
        else
        {
            for(int i=1;i<this.image.length;i++)
            {
                this.image[i]=GT.Texture("lo"+i+".png");
            }
        }
        iActor=new IActor[Hero.name.length];
        for(int i=0;i<iActor.length;i++)
        {
            iActor[i]=new IActor(Hero.name[i]);
            KActor actor=iActor[i].getActor();
            // When a save exists, the stored actor takes over the default actor's actions and then
            // replaces it in the IActor. Save slots are numbered from 1, so hero i reads slot i+1.
            if(Savedat.isRecord)
            {
                KActor recordActor = Savedat.readKActor(i+1);
                recordActor.actions=actor.actions;
                iActor[i].set(recordActor);
            }
            iActor[i].play("stand");
            iActor[i].setPosition(iActXY[i][0],iActXY[i][1]-10);
        }
        // A new game gets its default skill lists from addSkills. A restored game already has its
        // skills, so getIactor only recomputes their attack or hp from each saved level.
        if(!Savedat.isRecord)
        {
            addSkills();
        }
        else
        {
            getIactor();
        }
        if(!GT.isSm)
        {
            lo23=new Sprite(image[23]);
        }
        // oplay and onplay share the spot 359,4 with swapped textures; their listeners keep
        // exactly one of them visible.
        oplay=GT.ImageButton(this.image[4],this.image[3],85,43,359,4);
        onplay=GT.ImageButton(this.image[3],this.image[4],85,43,359,4);
        // The three upgrade buttons sit beside the three skill rows of DrawRole and call xiaohao
        // with slot 0, 1 or 2.
        anat=GT.ImageButton(this.image[25],this.image[26],47,46,406,259);
        bnat=GT.ImageButton(this.image[25],this.image[26],47,46,406,409);
        cnat=GT.ImageButton(this.image[25],this.image[26],47,46,406,555);
        Map=new MapWorld(word);
        cMS(GAME_world);

    }
    /**
     * Upgrade price of skill slot i at level lv is Rolemone[i] plus (lv-1)*(lv+400+100*i). Slot 1
     * at level 3 costs 480+2*(3+400+100)=1486, and at level 1 the price is just the base. i must
     * be 0, 1 or 2.
     */
    public int Getmoney(int lv,int i)
    {
        return  Rolemone[i]+(lv-1)*(lv+400+i*100);
    }
    /**
     * Shows only the hero at index id and hides the others. An id outside the array, such as the
     * 100 that cMS uses, hides all of them.
     */
    public void Visible(int id)
    {
        for(int i=0;i<iActor.length;i++)
        {
            if(id==i)
            {
                iActor[i].setVisible(true);
            }
            else
            {
                iActor[i].setVisible(false);
            }
        }
    }
    /**
     * Returns true when texture index t appears in addlodin; the constructor uses it to decide
     * which images to load on the GT.isSm path.
     */
    public boolean del(int t)
    {
        for (int i=0;i<addlodin.length;i++) {
            for (int j = 0; j < addlodin[i].length; j++) {
                if(t==addlodin[i][j])
                {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * cMS calls this after it has set mainState, so the textures prepared here are for the screen
     * being entered. It passes the file names of images used by the other screens to GT.Delt and
     * reloads into image the ones the new screen draws.
     */
    public void delt()
    {
        switch (mainState) {
            // The map screen draws the difficulty images and overlays in see[0]: 6, 8, 10, 15 and
            // 16.
            case GAME_world:
                for (int i = 0; i < see[1].length; i++) {
                    GT.Delt("lo"+see[1][i]+".png");
                }
                for (int i = 0; i < see[2].length; i++) {
                    GT.Delt("lo"+see[2][i]+".png");
                }
                for (int i = 0; i < see[0].length; i++) {
                    image[see[0][i]]=GT.Texture("lo"+see[0][i]+".png");
                }
                break;
            // The hero screen reloads see[1], which holds the portraits 24, 36 and 37 and the
            // hero-selector images 28, 30 and 32.
            case GAME_Hero:
                for (int i = 0; i < dellod[0].length; i++) {
                    GT.Delt("lo"+dellod[0][i]+".png");
                }
                for (int i = 0; i < see[1].length; i++) {
                    image[see[1][i]]=GT.Texture("lo"+see[1][i]+".png");
                }
                break;
            // The role screen only needs images 33 and 34; this case passes nothing to GT.Delt.
            case GAME_Role:
                for (int i = 0; i < see[2].length; i++) {
                    image[see[2][i]]=GT.Texture("lo"+see[2][i]+".png");
                }
                break;
        }
    }
    /**
     * Every screen change goes through here. Shared state is reset first: the castle is cleared,
     * the upgrade buttons and all heroes are hidden and the enemy preview is taken off the stage.
     * Each case then turns on only what its screen uses.
     */
    public void cMS(int id)
    {
        mainState=id;
        kcastle=null;
        anat.setVisible(false);
        bnat.setVisible(false);
        cnat.setVisible(false);
        if(enemyPreview!=null)
        {
            world.stage.getRoot().removeActor(enemyPreview);
        }
        enemyPreview=null;
        Visible(100);
        if(GT.isSm){
            delt();
        }
        switch (mainState)
        {
            case GAME_world:
                index=0;
                Visible(100);
                Map.Pane.setVisible(true);
                break;
            case GAME_Hero:
                for(int i=0;i<iActor.length;i++)
                {
                    // On the hero screen the heroes stand at iActXY with 10 taken off y; the role
                    // screen instead takes 20 off x.
                    iActor[i].setPosition(iActXY[i][0], iActXY[i][1]-10);
                }
                Heriindex=0;
                Visible(Heriindex);
                anat.setVisible(true);
                bnat.setVisible(true);
                cnat.setVisible(true);
                Map.Pane.setVisible(false);
                break;
            case GAME_Role:
                Hero.juese=RoleIndex;
                Hero.mapID=MapWorld.ID;
                // This is true when SavedatLV reports a resumable battle, and then draw and
                // touchDown show the resume prompt.
                shifou=SavedatLV.canResume();

                enemies=null;
                // Castles are looked up by "cast" plus the 1-based map id, the same numbering the
                // constructor parses.
                kcastle = KProject.getCastle("cast"+(MapWorld.ID+1));
                Debug.setLevel(nand);
                enemies=new ArrayList<KActor>();
                for (int i=0;i<iActor.length;i++)
                {
                    iActor[i].setPosition(iActXY[i][0]-20, iActXY[i][1]);
                }
                for(int i=0;i<kcastle.guards.size();i++)
                {
                    KActor bt=KProject.getActor(kcastle.guards.get(i));
                    // Each guard is raised to its minLevel plus the difficulty's level offset in
                    // Hero.difficulty[nand][1].
                    Formula.addIActor(bt,kcastle.guards.get(i).minLevel+Hero.difficulty[nand][1]);
                    // HIDE and LOCK strength grows with difficulty: 10 at nand 0, 30 at nand 1 and
                    // 50 at nand 2.
                    EnemySkill hide =new EnemySkill(EnemySkill.SkillType.HIDE,nand*20+10);
                    EnemySkill lock =new EnemySkill(EnemySkill.SkillType.LOCK,nand*20+10);
                    // On the first difficulty, guards' hp is cut with integer division: a guard
                    // with hp 90 ends at 15 when its level is 2 or less, and at 30 above that.
                    if(nand==0)
                    {
                        if(bt.level<=2)
                        {
                            bt.hp/=6;
                        }else {
                            bt.hp/=3;
                        }
                    }
                    bt.skills.add(hide);
                    bt.skills.add(lock);
                    enemies.add(bt);
                }
                // The preview is a separate actor built from the first guard, not taken from the
                // enemies list, so Formula.addIActor is never applied to it. The castle must have
                // at least one guard, or get(0) throws.
                KActor abt=KProject.getActor(kcastle.guards.get(0));
                enemyPreview=new IActor(abt);
                enemyPreview.setReverse(true);
                enemyPreview.play("stand");
                enemyPreview.setPosition(350,450);
                world.stage.addActor(enemyPreview);
                if(SavedatLV.canResume())
                {
                    enemyPreview.setVisible(false);
                    Visible(100);
                }
                else
                {
                    enemyPreview.setVisible(true);
                    Visible(RoleIndex);
                }

                Map.Pane.setVisible(false);
                alliances=null;
                alliances=new ArrayList<KActor>();
                // The battle party holds only the selected hero; touchDown rebuilds this list when
                // another hero is picked.
                alliances.add(iActor[RoleIndex].getActor());
                break;
        }
    }
    /**
     * Builds the default skills for a new game: skills a1-a3, b1-b3 and c1-c3 for heroes 0, 1 and
     * 2. It also sets drawing offsets ox and oy on some skills, and on heroes 1 and 2 and their
     * base skills. It assumes at least three heroes.
     */
    public void addSkills()
    {

        iActor[0].getActor().skills.add(KProject.getSkill("a1"));
        iActor[0].getActor().skills.add(KProject.getSkill("a2"));
        KSkill di=KProject.getSkill("a3");
        di.ox=-10;
        iActor[0].getActor().skills.add(di);
        iActor[1].getActor().oy=-20;
        iActor[1].getActor().getSkill().ox=-100;
        iActor[1].getActor().getSkill().oy=20;
        iActor[1].getActor().skills.add(KProject.getSkill("b1"));
        iActor[1].getActor().skills.add(KProject.getSkill("b2"));
        iActor[1].getActor().skills.add(KProject.getSkill("b3"));
        iActor[2].getActor().oy=-8;
        iActor[2].getActor().getSkill().ox=-120;
        iActor[2].getActor().getSkill().oy=20;
        KSkill od=KProject.getSkill("c1");
        od.ox=-35;
        od.oy=20;

        iActor[2].getActor().skills.add(od);
        KSkill aod=KProject.getSkill("c2");
        aod.ox=40;
        aod.oy=30;
        iActor[2].getActor().skills.add(aod);
        iActor[2].getActor().skills.add(KProject.getSkill("c3"));
    }
    /**
     * Adds the map pane, the buttons and the heroes to the stage and attaches the listeners.
     * Because this runs after the constructor's cMS, it hides the upgrade buttons and heroes again
     * and picks the visible music toggle from MusicPlayer.backPlay.
     */
    public void addActor(Stage stage) {
        stage.addActor(Map. Pane);
        stage.addActor(oplay);
        stage.addActor(onplay);
        stage.addActor(anat);
        stage.addActor(bnat);
        stage.addActor(cnat);
        for(int i=0;i<iActor.length;i++)
        {
            stage.addActor(iActor[i]);
        }
        addListener();
        if (MusicPlayer.backPlay) {
            oplay.setVisible(true);
            onplay.setVisible(false);
        } else{
            oplay.setVisible(false);
            onplay.setVisible(true);
        }
        anat.setVisible(false);
        bnat.setVisible(false);
        cnat.setVisible(false);
        for(int i=0;i<iActor.length;i++)
        {
            iActor[i].setVisible(false);
        }

    }
    /**
     * Starts a battle at kcastle, which cMS sets only for the role screen; this class calls anw
     * only from there. When tour is true and a save can be resumed, SavedatLV.cunh supplies the
     * hero, its life, the active enemy index ee, the score fen and that enemy's life. When tour is
     * true with no save, the lists built by cMS are used unchanged. When tour is false, the
     * selected hero is sent alone with currentLife set to 0.
     */
    public void anw(boolean tour) {
        shifou = false;
        Hero.juese=RoleIndex;
        if (GT.isSm) {
            GT.delt();
        }
        MusicPlayer.playMusic(1);
        int ee=0;
        int fen=0;
        if(tour)
        {
            if(SavedatLV.canResume())
            {
                RoleIndex=Hero.juese=SavedatLV.cunh[2];
                alliances=null;
                alliances = new ArrayList<KActor>();
                iActor[SavedatLV.cunh[2]].getActor().currentLife=SavedatLV.cunh[3];
                alliances.add(iActor[SavedatLV.cunh[2]].getActor());
                ee=SavedatLV.cunh[4];
                fen=SavedatLV.cunh[6];
                enemies=null;
                enemies=new ArrayList<KActor>();
                // The enemies are rebuilt with the same level, skill and hp rules as in cMS, and
                // only the enemy at index ee gets the saved life from cunh[5].
                for(int i=0;i<kcastle.guards.size();i++)
                {
                    KActor bt=KProject.getActor(kcastle.guards.get(i));
                    Formula.addIActor(bt, kcastle.guards.get(i).minLevel + Hero.difficulty[nand][1]);
                    EnemySkill hide =new EnemySkill(EnemySkill.SkillType.HIDE, nand * 20 + 10);
                    EnemySkill lock =new EnemySkill(EnemySkill.SkillType.LOCK, nand * 20 + 10);
                    if (nand == 0) {
                        if (bt.level <= 2) {
                            bt.hp /=6;
                        } else {
                            bt.hp /=3;
                        }
                    }
                    if(i==ee){
                        bt.currentLife=SavedatLV.cunh[5];
                    }
                    bt.skills.add(hide);
                    bt.skills.add(lock);
                    enemies.add(bt);
                }
            }
        }else{
            alliances=null;
            alliances = new ArrayList<KActor>();
            iActor[RoleIndex].getActor().currentLife=0;
            alliances.add(iActor[RoleIndex].getActor());
        }

        // BattleStage has to be built before the cMS(GAME_world) below, because cMS sets kcastle
        // to null and the background could no longer be read.
        BattleStage battleStage =new BattleStage(kcastle.background, alliances, enemies, ee,fen);
        GameUtil.showNext(battleStage);
        world.ko=false;
        // The menu goes back to the map at once; the listener registered below calls
        // cMS(GAME_world) again when the battle ends.
        cMS(GAME_world);
        if (GT.isSm) {
         GT.delt();
        }
        battleStage.setBattleListener(new BattleStage.BattleListener() {

            @Override
            public void onVictory(List<IActor> allianceActors, List<IActor> enemyActors, int score) {
                world.ko=false;
                if (GT.isSm) {
                   KProject.clean();
                }
                cMS(GAME_world);
                CheckData.setChecKpoint(MapWorld.ID, 0, 0);
                Hero.mone.addValue(score);
                Map.Pane.setScrollY(CheckData.inde()*110);
                // The level gain is capped per castle: the hero gains a level only while its level
                // is at most map id + 1 + the difficulty offset. With MapWorld.ID 4 and an offset
                // of 2 the cap is 7, so level 7 rises to 8 and level 8 stays.
                if (iActor[RoleIndex].getActor().level <= MapWorld.ID + 1 + Hero.difficulty[nand][1]) {
                    iActor[RoleIndex].getActor().level++;
                    Formula.SetIActor(
                            iActor[RoleIndex].getActor(),
                            iActor[RoleIndex].getActor().level
                    );
                }
                MusicPlayer.playMusic(0);
                // The heroes are saved only on victory; onFailure leaves the saved data as it was.
                Savedat.Save(iActor);
            }


            @Override
            public void onFailure(List<IActor> allianceActors, List<IActor> enemyActors) {
                world.ko=false;
                if (GT.isSm) {
                    KProject.clean();
                }
                cMS(GAME_world);
                MusicPlayer.playMusic(0);
            }

            @Override
            public void onHighScore(int score) {
                FullscreenActivity.google.submitScore("LEADERBOARD_ID_PLACEHOLDER", Long.valueOf(score));
            }

            @Override
            public void onSendScore(int score) {
                FullscreenActivity.google.getLeaderboard( "LEADERBOARD_ID_PLACEHOLDER", false);
            }
        });
    }

    public void addListener() {
       // Each touchDown returns true, which in scene2d claims the touch so this listener also gets
       // that pointer's later events.
       oplay.addListener(new InputListener() {
           @Override
           public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
               MusicPlayer.playSound(0);
               MusicPlayer.pause();
               // Muting clears both backPlay and soundPlay; the buttons then swap so onplay can
               // undo it.
               MusicPlayer.backPlay = false;
               MusicPlayer.soundPlay = false;
               oplay.setVisible(false);
               onplay.setVisible(true);
               return true;
           }

       });
        onplay.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                MusicPlayer.playSound(0);
                MusicPlayer.backPlay = true;
                MusicPlayer.soundPlay = true;
                MusicPlayer.playMusic(0);
                MusicPlayer.resume();
                oplay.setVisible(true);
                onplay.setVisible(false);
                return true;
            }
        });
        anat.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                MusicPlayer.playSound(0);
                xiaohao(0);
                return true;
            }
        });
        bnat.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                MusicPlayer.playSound(0);
                xiaohao(1);
                return true;
            }
        });
        cnat.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                MusicPlayer.playSound(0);
                xiaohao(2);
                return true;
            }
        });
    }


    public Texture lo600;
    public Texture lose;
    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        GT.drawImage(batch, image[0], 0, 0);
        // Text is placed down from the top edge, using GT.getHeight minus the font's cap height
        // plus a margin.
        GDXUtil.drawMultiLine(batch, Hero.mone.toString(), 76, GT.getHeight - ((int) GDXUtil.bitmapFont.getCapHeight() + 10), new Color(255f, 255f, 255f, 1f));
        if(!GT.isSm)
        {
            // Off the GT.isSm path the tab bar uses the image pair 11/14 or 12/13 for the two tab
            // states. The GT.isSm path always draws 12 and 14 and marks the active tab by drawing
            // lose over it.
            if (index == 0) {
                GT.drawImage(batch, image[11], 0, panelY);
                GT.drawImage(batch, image[14], 238, panelY);
            } else {
                GT.drawImage(batch, image[12], 0, panelY);
                GT.drawImage(batch, image[13], 238, panelY);
            }
        }else{
                GT.drawImage(batch, image[12], 0, panelY);
                GT.drawImage(batch, image[14], 238, panelY);
                if(index==0)
                {
                    GT.drawImage(batch,lose ,0, panelY);
                }else{
                    GT.drawImage(batch,lose , 238, panelY);
                }
        }
        switch (mainState) {
            case GAME_world:
                if(!GT.isSm)
                {
                    // The selected difficulty is drawn with its selected image, shifted by 13,6.
                    // When Hero.difficulty[i][0] is 0, overlay 15 or 16 goes on the second or
                    // third button; touchDown checks the same flag and accepts the pick only when
                    // it is 1.
                    for(int i=0;i<Hero.difficulty.length;i++)
                    {
                        if(nand==i)
                        {
                            GT.drawImage(batch, image[nandu[i][0]], nandu[i][2]+13, nandu[i][3]+6);
                        }
                        else
                        {
                            GT.drawImage(batch,image[nandu[i][1]],nandu[i][2],nandu[i][3]);
                            if(i==1&&Hero.difficulty[i][0]==0)
                            {
                                GT. drawImage(batch,image[15],nandu[i][2]+8,nandu[i][3]+10);
                            }
                            if(i==2&&Hero.difficulty[i][0]==0)
                            {
                                GT. drawImage(batch,image[16],nandu[i][2]+8,nandu[i][3]+10);
                            }
                        }
                    }
                }else{
                    // The GT.isSm path draws every button with its unselected image and puts lo600
                    // over the selected one.
                    for(int i=0;i<Hero.difficulty.length;i++)
                    {
                        GT.drawImage(batch,image[nandu[i][1]],nandu[i][2],nandu[i][3]);
                        if(nand==i)
                        {
                            GT. drawImage(batch,lo600 ,nandu[i][2], nandu[i][3]);
                        }
                        if(i==1&&Hero.difficulty[i][0]==0)
                        {
                            GT. drawImage(batch,image[15],nandu[i][2]+8,nandu[i][3]+10);
                        }
                        if(i==2&&Hero.difficulty[i][0]==0)
                        {
                            GT. drawImage(batch,image[16],nandu[i][2]+8,nandu[i][3]+10);
                        }
                    }
                }
                break;
            case GAME_Hero:
                // awe is the vertical offset passed to DrawRole as di.
                int awe=10;
                if(Heriindex==0)
                {
                    GT.drawImage(batch, image[24],15, 165);
                }
                if(Heriindex==1)
                {
                    GT.drawImage(batch,image[36],15, 165);
                }
                if(Heriindex==2)
                {
                    GT.drawImage(batch,image[37],15, 165);
                }
                // The hero selector reuses the difficulty button positions with nandu columns 4
                // and 5.
                if(!GT.isSm){
                    for(int i=0;i<nandu.length;i++)
                    {
                        if(Heriindex==i)
                        {
                            GT.drawImage(batch, image[nandu[i][4]], nandu[i][2]+13, nandu[i][3]+6);
                        }
                        else
                        {
                            GT.  drawImage(batch,image[nandu[i][5]],nandu[i][2],nandu[i][3]);
                        }
                    }
                }
                else
                        {
                            for(int i=0;i<nandu.length;i++)
                            {
                                GT.  drawImage(batch,image[nandu[i][5]],nandu[i][2],nandu[i][3]);
                                if(Heriindex==i)
                                {
                                    GT. drawImage(batch,lo600 ,nandu[i][2], nandu[i][3]);
                                }
                            }
                        }
                DrawRole(batch,iActor[Heriindex],awe);
                break;
            case GAME_Role:
                // While shifou is set, only the resume prompt oneyi is drawn, centred on an
                // assumed width of 352; touchDown places its two buttons from the same
                // (GT.getWidth-352)/2 origin.
                if(shifou){
                    if(!GT.isSm)
                    {
                        GT.drawImage(batch, image[35], 0, 0);
                    }
                    GT.drawImage(batch, oneyi,(GT.getWidth-352)/2, 300);
                }else{
                    if(!GT.isSm)
                    {
                        GT.drawImage(batch, image[35], 0, 0);
                    }
                    if(!GT.isSm)
                    {
                        GT. drawImage(batch,ImageaMap[MapWorld.ID],0, 178);
                    }
                    else
                    {
                        GT.drawImage(batch,AImageaMap,0,178);
                    }
                    GT.drawImage(batch, image[33], 0, 173);
                    // as holds the x of the three hero slots. Marker image 34 is drawn on the
                    // selected slot, and touchDown uses the same x values with y 362 as its hit
                    // boxes.
                    int[]as={35,171,308};
                    GT.drawImage(batch,image[34],as[RoleIndex], 362);
                    GDXUtil.drawMultiLine(batch, "LV:" + iActor[RoleIndex].getActor().level, 30, GT.getHeight - ((int) GDXUtil.bitmapFont.getCapHeight() + 191), new Color(255f, 255f, 255f, 1f));
                    // The enemy level shown is from the first entry of enemies, which cMS filled
                    // with levels already raised by the difficulty.
                    KActor bt=enemies.get(0);
                    GDXUtil. drawMultiLine(batch,"LV:"+bt.level , 401,GT. getHeight - ((int) GDXUtil.bitmapFont.getCapHeight() + 191), new Color(255f, 255f, 255f, 1f));
                }
                break;
        }
    }
    /**
     * Recomputes skill values for a restored save from each skill's level: attack is the sse base
     * plus (level-1)*20, and hp is the sse base plus (level-1)*10. Each hero uses the same attack
     * or hp split as xiaohao, so hero 2's slot 2 at level 4 gets hp 100+3*10=130. Heroes 0 to 2
     * must each have at least three skills.
     */
    public void getIactor()
    {
        for(int i=0;i<3;i++)
        {
            KSkill itm =iActor[0].getActor().skills.get(i);
            itm.attack=sse[0][i]+((itm.level-1)*20);
        }
        for (int i = 0; i < 3; i++) {
            KSkill itm = iActor[1].getActor().skills.get(i);
            if (i == 0) {
              itm.attack=sse[1][i]+((itm.level-1)*20);
            } else{
                itm.hp=sse[1][i]+((itm.level-1)*10);
            }
        }
        for(int i=0;i<3;i++)
        {
            KSkill itm =iActor[2].getActor().skills.get(i);
            if(i==0||i==1)
            {
                itm.attack=sse[2][i]+((itm.level-1)*20);
            }else{
                itm.hp=sse[2][i]+((itm.level-1)*10);
            }
        }
    }
    /**
     * Buys one level of skill slot aa for the hero on the hero tab when the coins cover
     * Getmoney(level, aa); the price uses the level before it is raised. Slot 2 costs 680 at level
     * 1 and 680+1*(2+400+200)=1282 at level 2. With too few coins nothing happens, not even the
     * sound.
     */
    public void xiaohao(int aa)
    {
        KSkill itm =iActor[Heriindex].getActor().skills.get(aa);
        if(Hero.mone.mon()>=Getmoney(itm.level,aa))
        {
            MusicPlayer.playSound(1);
            Hero.mone.subValue(Getmoney(itm.level, aa));
            itm.level++;
            // Each level adds 20 attack to every hero 0 skill. Hero 1 gets 20 attack on slot 0 and
            // 10 hp on its other slots, and hero 2 gets 20 attack on slots 0 and 1 and 10 hp on
            // slot 2.
            if(Heriindex==0)
            {
                itm.attack+=20;
            }
            if(Heriindex==1)
            {
                if(aa==0)
                {
                    itm.attack+=20;
                }
                else
                {
                    itm.hp+=10;
                }
            }
            if(Heriindex==2)
            {
                if(aa==0||aa==1)
                {
                    itm.attack+=20;
                }else{
                    itm.hp+=10;
                }
            }
        }
    }
    /**
     * Draws the stat panel: level, hp, power and attack at x 90, then for each skill its icon,
     * price, level, cost and attack or hp. di moves every row by the same amount. The choice
     * between attack and hp reads Heriindex rather than iact, so the caller passes
     * iActor[Heriindex].
     */
    public void DrawRole(SpriteBatch batch,IActor iact,int di)
    {

        GDXUtil.drawMultiLine(batch, "" + iact.getActor().level, 90, di+395, new Color(255f, 255f, 255f, 1f));
        GDXUtil.drawMultiLine(batch, "" + iact.getActor().hp, 90, di+345 , new Color(255f, 255f, 255f, 1f));
        GDXUtil.drawMultiLine(batch, "" + iact.getActor().power, 90, di+290, new Color(255f, 255f, 255f, 1f));
        GDXUtil.drawMultiLine( batch, ""+ iact.getActor().attack, 90,di+240, new Color(255f, 255f, 255f, 1f));
        for(int i=0;i<iact.getActor().skills.size();i++)
        {
            KSkill itm=iact.getActor().skills.get(i);
            KImage kimage=new KImage(itm.icon);
            // The icon is a region of the books texture at the x, y, w, h that KImage reads from
            // the skill's icon string.
            TextureRegion textureRegion=new TextureRegion(books,kimage.x,kimage.y,kimage.w,kimage.h);
            // The icon's y is counted from the top: an icon of height 64 in row 0 with di 10 sits
            // 64+200-10=254 below GT.getHeight.
            batch.draw(textureRegion,287,GT.getHeight-(kimage.h+xy[i]-di));
            if(i==0)
            {
                GDXUtil.drawMultiLine(batch,""+Getmoney(itm.level,0), 310, di+510,new Color(255f, 255f, 255f, 1f));
                GDXUtil.drawMultiLine(batch,""+itm.level, 400, di+609,new Color(255f, 255f, 255f, 1f));
                GDXUtil.drawMultiLine(batch,""+itm.cost, 400, di+579,new Color(255f, 255f, 255f, 1f));
                GDXUtil.drawMultiLine(batch,""+itm.attack, 400, di+549,new Color(255f, 255f, 255f, 1f));

            }
            if(i==1) {
                GDXUtil.drawMultiLine(batch, "" + Getmoney(itm.level, 1), 310, di + 360, new Color(255f, 255f, 255f, 1f));
                GDXUtil.drawMultiLine(batch, "" + itm.level, 400, di + 460, new Color(255f, 255f, 255f, 1f));
                GDXUtil.drawMultiLine(batch, "" + itm.cost, 400, di + 430, new Color(255f, 255f, 255f, 1f));
                // Slot 1 shows hp only for hero 1, and slot 2 shows hp for heroes 1 and 2,
                // matching the stat each upgrade raises in xiaohao.
                if (Heriindex == 1) {
                    GDXUtil.drawMultiLine(batch, "" + itm.hp, 400, di + 400, new Color(255f, 255f, 255f, 1f));
                } else {
                    GDXUtil.drawMultiLine(batch, "" + itm.attack, 400, di + 400, new Color(255f, 255f, 255f, 1f));
                }
            }
            if(i==2)
            {
                GDXUtil.drawMultiLine(batch, "" + Getmoney(itm.level, 2), 310, di + 210, new Color(255f, 255f, 255f, 1f));
                GDXUtil.drawMultiLine(batch, "" + itm.level, 400, di + 310, new Color(255f, 255f, 255f, 1f));
                GDXUtil.drawMultiLine(batch, "" + itm.cost, 400, di + 280, new Color(255f, 255f, 255f, 1f));
                if (Heriindex == 1 || Heriindex == 2) {
                    GDXUtil.drawMultiLine(batch, "" + itm.hp, 400, di + 250, new Color(255f, 255f, 255f, 1f));
                } else {
                    GDXUtil.drawMultiLine(batch, "" + itm.attack, 400, di + 250, new Color(255f, 255f, 255f, 1f));
                }


            }
        }
    }

    /**
     * There is no per-frame logic; state changes only through touchDown, the button listeners and
     * the battle callbacks.
     */
    @Override
    public void act(float delta) {

    }

    /**
     * This and notify return true without calling the Actor code, so the base scene2d dispatch
     * never runs for this actor, and touches reach it through touchDown instead.
     */
    @Override
    public boolean fire(Event event) {
        return true;
    }

    @Override
    public boolean notify(Event event, boolean capture) {
        return true;
    }

    /**
     * Truncates to whole pixels and forwards the touch; returning false leaves the touch
     * unclaimed.
     */
    public boolean touchDown(float x, float y, int pointer, int button) {
        touchDown((int)x,(int)y);
        return false;
    }
    public boolean tap(float x, float y, int count, int button) {
        return false;
    }

    /**
     * Tab switching runs first and is skipped on the role screen. The same touch then goes into
     * the switch for the possibly new mainState, so a tab tap is also tested against that screen's
     * buttons.
     */
    public void touchDown(int x, int y) {
        if (mainState != GAME_Role) {
            if (index == 0) {
                if (GT.touch(x, y, 238, panelY, 238, 100)) {
                    MusicPlayer.playSound(0);
                    index = 1;
                    cMS(GAME_Hero);
                }
            } else {
                if (GT.touch(x, y, 0, panelY, 238, 100)) {
                    MusicPlayer.playSound(0);
                    index=0;
                    cMS(GAME_world);
                }
            }
        }

        switch (mainState){
                        case GAME_world:
                        // A difficulty can be picked only when its flag Hero.difficulty[i][0] is
                        // 1. Picking one also sets Hero.StaticDifficulty and scrolls the map to
                        // CheckData.inde()*110, as onVictory does.
                        for(int i=0;i<Hero.difficulty.length;i++)
                        {
                            if(Hero.difficulty[i][0]==1)
                            {
                                if(GT. touch(x, y,nandu[i][2],nandu[i][3],155,92))
                                {
                                    MusicPlayer.playSound(0);
                                    nand=i;
                                    Hero.StaticDifficulty = i;
                                    Map.Pane.setScrollY(CheckData.inde()*110);
                                }
                            }
                        }
                        break;
                    case GAME_Hero:
                        for(int i=0;i<nandu.length;i++)
                        {
                            // Hero buttons have no unlock flag, so any of the three can be
                            // selected.
                            if(GT. touch(x, y, nandu[i][2],nandu[i][3],155, 92))
                            {
                                MusicPlayer.playSound(0);
                                Heriindex=i;
                                Visible(Heriindex);
                            }
                        }
                        break;
                    case GAME_Role:
                        if(shifou)
                        {
                            // The left prompt button resumes the saved battle through anw(true).
                            // The right one closes the prompt and shows the normal selection with
                            // the preview.
                            if(GT. touch(x, y,(GT. getWidth-352)/2+32 ,469,130,60))
                            {
                                MusicPlayer.playSound(0);
                                anw(true);
                            }
                            if(GT. touch(x, y,(GT. getWidth-352)/2+187 ,468,132 ,65))
                            {
                                MusicPlayer.playSound(0);
                                shifou=false;
                                enemyPreview.setVisible(true);
                                Visible(RoleIndex);
                            }
                        }else{
                            int[]as={35,171,308};
                            for(int i=0;i<as.length;i++)
                            {
                                if(GT. touch(x, y, as[i],362,138,202))
                                {
                                    MusicPlayer.playSound(0);
                                    // Tapping the hero already selected changes nothing; picking a
                                    // new one rebuilds alliances so the battle gets that hero.
                                    if(RoleIndex!=i)
                                    {
                                        RoleIndex=i;
                                        Visible(RoleIndex);
                                        alliances=null;
                                        alliances=new ArrayList<KActor>();
                                        alliances.add(iActor[RoleIndex].getActor());
                                    }
                                }
                            }
                            // The start button calls anw(false), which starts a battle with the
                            // lists cMS built instead of resuming.
                            if(GT. touch(x, y, 170,572,140,66))
                            {
                                MusicPlayer.playSound(0);
                                anw(false);
                            }
                        }
                        break;
                }
                }
    /**
     * On the role screen, back returns to the map. Elsewhere the heroes are saved before
     * world.cMS(world.Game_Menu).
     */
    public void BACK() {
           if(mainState==GAME_Role)
           {
               cMS(GAME_world);
           }else if(mainState!=GAME_Role){
               Savedat.Save(iActor);
               // On the GT.isSm path GT.delt runs before control passes to world.cMS, as it does
               // around each battle in anw.
               if (GT.isSm) {
                   GT.delt();
               }
               world.cMS(world.Game_Menu);}
           }
}
