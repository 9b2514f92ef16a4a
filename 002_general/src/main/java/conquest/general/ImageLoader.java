/*
 * Loads and pre-scales the pictures the game view draws. The constructor clears the per-player
 * lists, then loads planets, player pictures, improvement pictures and general sprites, and
 * finally sets loadedAll. Every file goes through the static load, which counts it and draws it
 * onto a shared scratch buffer so AWT starts producing its pixels. Scaled copies are stored in
 * parallel vectors that share one index per planet or player. loadPlanets keeps only numPlanets
 * randomly chosen pictures, and ensureLoaded redraws them until all report complete.
 */
package conquest.general;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.FilteredImageSource;
import java.io.File;
import java.util.Vector;

import javax.swing.ImageIcon;

class ImageLoader {
  /**
   * Shared by every load call: drawing into this buffer, with p as observer, makes AWT begin
   * producing the image.
   */
  static BufferedImage bimg = new BufferedImage(100, 100,
      BufferedImage.TYPE_INT_ARGB);

  static Graphics g = bimg.getGraphics();

  static Panel p = new Panel();

  /**
   * Incremented once per load call, including calls whose file fails to load; the constructor
   * resets it and prints the total.
   */
  static int imageCount = 0;

  class namedImage {
    namedImage(String nm, Image i) {
      name = nm;
      img = new ImageIcon(i);
    }

    String name;

    ImageIcon img;
  }

  /**
   * Parallel lists. Planets have full, 40, 21 and 11 pixel versions, and players have the original
   * plus 60, 40, 21 and 11 pixel versions. Within a group, each index refers to the same planet or
   * player.
   */
  Vector planetB = new Vector(), planetM = new Vector(),
      planetS = new Vector(), planetT = new Vector(),
      playerImg = new Vector(), playerB = new Vector(),
      playerN = new Vector(), playerM = new Vector(),
      playerS = new Vector(), playerT = new Vector();

  static Image unknownB = null, unknownM = null;

  static Image unknownS = null, unknownT = null;

  static Image aimB = null, aimM = null, aimS = null, aimT = null;

  static Image colonizer = null;

  static Image missile = null;

  static Image satellite = null;

  static Image jumpPadM = null, jumpPadS = null;

  static Image plasmaShield[] = new Image[5];

  static Image plasmaShieldM[] = new Image[5];

  static Image plasmaCannon[] = new Image[5];

  static Image ship[] = new Image[10];

  /**
   * Pairs of full-size and small copies built by loadImprovementPics and searched by name in
   * getImprovementPic.
   */
  namedImage improvement[];

  static Image houseM[] = new Image[4], houseS[] = new Image[4];

  static boolean loadedAll = false;

  ImageLoader(PlayerImage imgDi[], int numPlanets) {
    playerImg.clear();
    playerB.clear();
    playerN.clear();
    playerM.clear();
    playerS.clear();
    playerT.clear();
    ImageChooser.img.clear();
    ImageChooser.paths.clear();

    imageCount = 0;
    loadPlanets(numPlanets);
    loadPlayerImages(imgDi);
    loadImprovementPics();

    loadGeneral();

    loadedAll = true;
    System.out.println("loaded a total of " + imageCount + " images:\n\t"
        + Game.rt.freeMemory() / (1024d * 1024) + "/" + Game.rt.totalMemory()
        / (1024d * 1024) + " - ");

    System.runFinalization();
    System.gc();
    System.out.println("\t" + Game.rt.freeMemory() / (1024d * 1024) + "/"
        + Game.rt.totalMemory() / (1024d * 1024) + " - ");
  }

  public void loadGeneral() {
    for (int i = 0; i < ship.length; i++)
      ship[i] = load("View/Ship" + (i + 1));
    colonizer = load("View/Colonizer");

    missile = load("View/Missile");

    satellite = load("View/Satellite").getScaledInstance(2, 2, Image.SCALE_AREA_AVERAGING);

    jumpPadM = load("View/JumpPad");
    jumpPadS = load("View/JumpPad").getScaledInstance(15, 14, Image.SCALE_AREA_AVERAGING);

    houseM[0] = load("View/Tent").getScaledInstance(32, 32, Image.SCALE_AREA_AVERAGING);
    houseS[0] = load("View/Tent").getScaledInstance(16, 16, Image.SCALE_AREA_AVERAGING);

    houseM[1] = load("View/Shed").getScaledInstance(32, 32, Image.SCALE_AREA_AVERAGING);
    houseS[1] = load("View/Shed").getScaledInstance(16, 16, Image.SCALE_AREA_AVERAGING);

    houseM[2] = load("View/House").getScaledInstance(32, 32, Image.SCALE_AREA_AVERAGING);
    houseS[2] = load("View/House").getScaledInstance(16, 16, Image.SCALE_AREA_AVERAGING);

    houseM[3] = load("View/City").getScaledInstance(32, 32, Image.SCALE_AREA_AVERAGING);
    houseS[3] = load("View/City").getScaledInstance(16, 16, Image.SCALE_AREA_AVERAGING);

    // Shield and cannon files are numbered 1 to 5 while the arrays run 0 to 4, hence the i - 1
    // index.
    for (int i = 1; i < 6; i++) {
      plasmaShield[i - 1] = load("View/Shield" + i)
          .getScaledInstance(46, 46, Image.SCALE_AREA_AVERAGING);
      plasmaShieldM[i - 1] = load("View/Shield" + i).getScaledInstance(23, 23,
          Image.SCALE_AREA_AVERAGING);

      plasmaCannon[i - 1] = load("View/Cannon" + i).getScaledInstance(47, 43, Image.SCALE_SMOOTH);
    }

    // The unknown and aim markers get the same 40, 21 and 11 pixel sizes used for planetM, planetS
    // and planetT.
    unknownB = load("Planet/Punknown");
    unknownM = unknownB.getScaledInstance(40, 40, Image.SCALE_AREA_AVERAGING);
    unknownS = unknownB.getScaledInstance(21, 21, Image.SCALE_AREA_AVERAGING);
    unknownT = unknownB.getScaledInstance(11, 11, Image.SCALE_AREA_AVERAGING);

    aimB = load("Planet/P!");
    aimM = aimB.getScaledInstance(40, 40, Image.SCALE_AREA_AVERAGING);
    aimS = aimB.getScaledInstance(21, 21, Image.SCALE_AREA_AVERAGING);
    aimT = aimB.getScaledInstance(11, 11, Image.SCALE_AREA_AVERAGING);
  }

  public void loadPlayerImages(PlayerImage i[]) {
    int k = 0;
    for (; k < i.length; k++)
    {
      Image loadImg = CImageLoader.loadImageData(i[k].getPath());
      if (loadImg == null) // fall back to a generated image in the player's color
        loadImg = Presence.makeUnknownPlayerImage(i[k].getColor());
      // Until loading finishes width and height may come back as -1, which scales to nothing.
      GalaxyCanvas.waitForImage(loadImg, p);
      int w = loadImg.getWidth(p);
      int big = loadImg.getHeight(p);

      int scaleS, scaleB;
      // Each player adds exactly one entry to each of the five lists, so the lists stay indexed
      // like the input array.
      playerB.add(loadImg);
      // The longer side is set to 60 and the other side is scaled by the ratio and truncated; e.g.
      // 120x80 gives 60x40, and 80x120 gives 40x60.
      scaleB = w > big ? 60 : (int) (60d * w / big);
      scaleS = big > w ? 60 : (int) (60d * big / w);
      playerN.add(loadImg.getScaledInstance(scaleB, scaleS, Image.SCALE_AREA_AVERAGING));
      scaleB = w > big ? 40 : (int) (40d * w / big);
      scaleS = big > w ? 40 : (int) (40d * big / w);
      playerM.add(loadImg.getScaledInstance(scaleB, scaleS, Image.SCALE_AREA_AVERAGING));

      // Here scaleS holds the width and scaleB the height, the reverse of the blocks above; 120x80
      // gives 21x14 and 11x7.
      scaleS = w > big ? 21 : (int) (21d * w / big);
      scaleB = big > w ? 21 : (int) (21d * big / w);
      playerS.add(loadImg.getScaledInstance(scaleS, scaleB, Image.SCALE_AREA_AVERAGING));
      scaleS = w > big ? 11 : (int) (11d * w / big);
      scaleB = big > w ? 11 : (int) (11d * big / w);
      playerT.add(loadImg.getScaledInstance(scaleS, scaleB, Image.SCALE_AREA_AVERAGING));
    }
    System.out.println(k + " player picture loaded");
  }

  private void loadImprovementPics() {
    Vector temp = new Vector();
    // Only names with a .cmi or .png under Image/Improvement are loaded. A failure on one name is
    // printed and that name is skipped, so the array below holds the found files in names order.
    for (int k = 0; k < Improvements.names.length; k++)
      try {
        if ((new File("Image/Improvement/" + Improvements.names[k] + ".cmi"))
            .exists()
            || (new File("Image/Improvement/" + Improvements.names[k] + ".png"))
                .exists()) {
          temp.add(new namedImage(Improvements.names[k], load("Improvement/"
              + Improvements.names[k])));
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    // each image is stored twice: full size, then a small copy named with an "S" suffix
    int len = 0;
    improvement = new namedImage[temp.size() * 2];
    for (int k = 0; k < temp.size(); k++) {
      improvement[len++] = (namedImage) temp.elementAt(k);
      improvement[len] = new namedImage(improvement[len - 1].name + "S",
          improvement[len - 1].img.getImage().getScaledInstance(40, 20,
              Image.SCALE_AREA_AVERAGING));
      len++;
    }

  }

  public static Image load(String s) {
    imageCount++;

    Image img = loadImage(s);
    if (img != null) {
      g.drawImage(img, 0, 0, p);
    }
    return img;
  }

  protected static Image loadImage(String s) {
    return CImageLoader.loadImageData(s);
  }

  /**
   * Tries start + end exactly, then "Blank" + end, then the first entry, which is the full-size
   * copy of the first file found; e.g. ("Refiner", "S") tries "RefinerS", then "BlankS". At least
   * one improvement picture must have loaded.
   */
  public ImageIcon getImprovementPic(String start, String end) {
    String val = start + end;
    ImageIcon ii = null;
    for (int k = 0; k < improvement.length; k++)
      if (improvement[k].name.equals(val)) {
        ii = improvement[k].img;
        break;
      }

    if (ii == null) // Didnt get the genuine Pic
    {
      for (int k = 0; k < improvement.length; k++)
        if (improvement[k].name.equals("Blank" + end)) {
          ii = improvement[k].img;
          break;
        }
    }
    if (ii == null) // Couldnt find Blank End ....lets go with anything..blank
    {
      ii = improvement[0].img;
    }

    return ii;
  }

  public void loadPlanets(int numPlanets) {
    int plCount = 0;
    while (true) {
      // Planet files use three zero-padded digits: plCount 7 gives "Planet/P007", 123 gives
      // "Planet/P123". The numbers must be contiguous, because the scan stops at the first missing
      // one.
      String plName = "Planet/P" + plCount / 100 + ((plCount % 100) / 10)
          + (plCount % 10);
      if ((new File("Image/" + plName + ".cmi")).exists()
          || (new File("Image/" + plName + ".png")).exists()) {
        Image im = load(plName);
        // The filtered image, not the raw one, is both stored and used as the source for the three
        // scaled copies.
        Image img = Toolkit.getDefaultToolkit().createImage(
            new FilteredImageSource(im.getSource(),
                new BlackTransparentImageFilter()));
        planetB.add(img);
        planetM.add(img.getScaledInstance(40, 40, Image.SCALE_SMOOTH));
        planetS.add(img.getScaledInstance(21, 21, Image.SCALE_SMOOTH));
        planetT.add(img.getScaledInstance(11, 11, Image.SCALE_SMOOTH));

      } else
        break;
      plCount++;
    }
    System.out.println("\n" + plCount + " planet picture loaded");

    Srand rand = new Srand(D.srandSeed, D.srandStep);

    Vector b = new Vector();
    Vector m = new Vector();
    Vector s = new Vector();
    Vector t = new Vector();

    // pick numPlanets pictures at random, removing each one picked
    for (int i = 0; i < planetB.size() && b.size() < numPlanets;) {
      // Taking the same index out of all four lists keeps them aligned. The loop stops once
      // numPlanets are chosen or the lists are empty, so with too few pictures all of them are
      // kept, reordered.
      int num = rand.next(planetB.size());

      b.add(planetB.elementAt(num));
      m.add(planetM.elementAt(num));
      s.add(planetS.elementAt(num));
      t.add(planetT.elementAt(num));
      planetB.removeElementAt(num);
      planetM.removeElementAt(num);
      planetS.removeElementAt(num);
      planetT.removeElementAt(num);
    }

    // The chosen subsets replace the full lists, so later indices refer to the picked planets in
    // pick order.
    planetB = b;
    planetM = m;
    planetS = s;
    planetT = t;
  }

  public void ensureLoaded() {
    Graphics g2 = new BufferedImage(100, 100, BufferedImage.TYPE_INT_ARGB)
        .getGraphics();
    Panel p = new Panel();
    int check = 0;

    // drawImage returns false while an image is incomplete, so whole passes repeat, without
    // sleeping, until indices 0 through GUI.galaxy.player.length of all three lists draw fully;
    // those indices must exist.
    while (check == 0) {
      check = 1;
      for (int k = 0; k <= GUI.galaxy.player.length; k++) {
        if (!g2.drawImage((Image) planetM.elementAt(k), 0, 0, p))
          check = 0;
        if (!g2.drawImage((Image) planetS.elementAt(k), 0, 0, p))
          check = 0;
        if (!g2.drawImage((Image) planetB.elementAt(k), 0, 0, p))
          check = 0;
      }
    }
  }
}
