package conquest.net;

import java.io.Serializable;

import javax.swing.ImageIcon;

/**
 * A portrait sent to the side that lacks it, under its image path.
 */
public class ImageNet implements Serializable {
  static final long serialVersionUID = 99999999999999L;
  public ImageIcon image;
  /**
   * The image path the receiver files the portrait under.
   */
  public String name;

  public ImageNet(ImageIcon image, String name) {
    this.image = image;
    this.name = name;
  }
}
