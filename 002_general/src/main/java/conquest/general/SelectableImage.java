/*
 * Draws one planet on the galaxy map at five zoom levels and keeps its selection state. The
 * constructor derives four scaled copies of the base rectangle, and both hit testing and painting
 * pick one of them by GUI.zoomOut, where 0 uses the full rectangle and 4 the smallest. paint runs
 * paintImage and then update, so the selection marker and production bars land on top of the
 * planet. The data shown comes from the galaxy's own record in viewer mode, or otherwise from the
 * active player's view, where planets without data are drawn as placeholders. setSelect notifies
 * observers with the planet ID whenever the selection changes.
 */
package conquest.general;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;
import java.awt.image.ImageObserver;
import java.util.Observable;

class SelectableImage extends Observable {
	/**
	 * Shared by every instance; fontB draws the planet name at full zoom.
	 */
	static Font fontB, fontS;
	static {
		fontB = new Font("SansSerif", Font.BOLD, 14);
		fontS = new Font("SansSerif", Font.PLAIN, 8);
	};
	/**
	 * p is the planet being drawn; pos indexes the planet image lists so each planet ID keeps the
	 * same picture.
	 */
	Planet p;
	int pos;
	/**
	 * r is the full-size area; rs, rt, rm and rw are r scaled by 1/2, 1/4, 1/8 and 1/16 for zoom
	 * levels 1 to 4.
	 */
	Rectangle r, rs, rt, rm, rw;
	/**
	 * FIRSTSELECTION is outlined in green and SECONDSELECTION in red; NOTSELECTED draws no marker.
	 */
	public static short NOTSELECTED = 0, FIRSTSELECTION = 1, SECONDSELECTION = 2;
	short selected = NOTSELECTED;
	/**
	 * Strokes are chosen per zoom level, with thicker outlines at the closer zooms.
	 */
	BasicStroke big = new BasicStroke(3.0f);
	BasicStroke mid = new BasicStroke(2.0f);
	BasicStroke sml = new BasicStroke(1f);
	BasicStroke tiny = new BasicStroke(0.4f);
	BasicStroke bigC = new BasicStroke(4.0f);
	BasicStroke midC = new BasicStroke(3.0f);
	BasicStroke smlC = new BasicStroke(2.0f);
	BasicStroke noStroke = new BasicStroke(0.0f);
	/**
	 * Copied once when this class is initialized, so a later reassignment of the GalaxyCanvas
	 * fields is not seen here; ac gives translucent fills and old restores the normal composite.
	 */
	static AlphaComposite ac = GalaxyCanvas.ac;
	static Composite old = GalaxyCanvas.old;

	/**
	 * Each scaled rectangle rounds the coordinates of r. For example, r = (100, 60, 50, 50) gives
	 * rs = (50, 30, 25, 25), rt = (25, 15, 14, 14) because round(12.5) = 13 plus 1, and rm = (13,
	 * 8, 7, 7). The extra pixel on rt, rm and rw keeps a tiny planet at least one pixel wide.
	 */
	SelectableImage(int c, Planet p, Rectangle r) {
		this.p = p;
		this.r = r;
		rs = new Rectangle();
		rs.x = (int) Math.round(this.r.x / 2.0);
		rs.y = (int) Math.round(this.r.y / 2.0);
		rs.width = (int) Math.round(this.r.width / 2.0);
		rs.height = (int) Math.round(this.r.height / 2.0);
		rt = new Rectangle();
		rt.x = (int) Math.round(this.r.x / 4.0);
		rt.y = (int) Math.round(this.r.y / 4.0);
		rt.width = (int) Math.round(this.r.width / 4.0) + 1;
		rt.height = (int) Math.round(this.r.height / 4.0) + 1;
		rm = new Rectangle();
		rm.x = (int) Math.round(this.r.x / 8.0);
		rm.y = (int) Math.round(this.r.y / 8.0);
		rm.width = (int) Math.round(this.r.width / 8.0) + 1;
		rm.height = (int) Math.round(this.r.height / 8.0) + 1;
		rw = new Rectangle();
		rw.x = (int) Math.round(this.r.x / 16.0);
		rw.y = (int) Math.round(this.r.y / 16.0);
		rw.width = (int) Math.round(this.r.width / 16.0) + 1;
		rw.height = (int) Math.round(this.r.height / 16.0) + 1;
		// The ID wraps around the number of large planet images, and the same index is later used
		// for planetS and planetM, so those lists need at least as many entries as planetB; an
		// empty planetB makes the modulo throw ArithmeticException.
		pos = p.ID % GUI.imageLoader.planetB.size();
	}

	/**
	 * The point must be in the coordinates of the current zoom layer; any zoomOut other than 1 to
	 * 4 falls through to the full-size rectangle.
	 */
	public boolean checkIfHit(Point p) {
		if (GUI.zoomOut == 4) {
			return rw.contains(p);
		} else
			if (GUI.zoomOut == 3) {
				return rm.contains(p);
			} else
				if (GUI.zoomOut == 2) {
					return rt.contains(p);
				} else
					if (GUI.zoomOut == 1) {
						return rs.contains(p);
					} else {
						return r.contains(p);
					}
	}

	public void setSelect(short i) {
		// Observers are told only about real changes, so setting the same state twice sends
		// nothing; setChanged must come first or Observable drops the notification.
		if (selected != i) {
			selected = i;
			setChanged();
			notifyObservers(new Integer(p.ID));
		}
	}

	public void paint(Graphics g, ImageObserver observer) {
		// Each step has its own try, so a failure while drawing the planet, such as missing data,
		// still lets the selection marker draw. Exceptions are discarded without any report.
		try {
			paintImage(g, observer);
		} catch (Exception e) {
		}
		try {
			update(g, observer);
		} catch (Exception e) {
		}
	}

	//draws the planet with its buildings, ships and name for the current zoom level
	public void paintImage(Graphics g, ImageObserver observer) {
		Graphics2D g2D = (Graphics2D) g;
		g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING,	RenderingHints.VALUE_ANTIALIAS_ON);
		// In viewer mode the planet record comes from the galaxy itself; otherwise it is the
		// active player's knowledge of it, which may be partial.
		PlanetData pd = (GUI.viewer ? GUI.galaxy.planet[p.ID] : GUI.activePlayer.planets[p.ID]);
		boolean battleOn = (pd != null && pd.battleLastTurn ? true : false);
		boolean unknown = false;
		// Only a player can lack data; in viewer mode every planet counts as known.
		if (!GUI.activePlayer.hasPlanetData(p.ID) && !GUI.viewer)
			unknown = true;
		// In viewer mode a battle seen by any player turns the name red; the try skips players
		// with no record of this planet or whose entry fails the cast.
		if (GUI.viewer) {
			for (int j = 0; j < GUI.galaxy.player.length; j++)
				try {
					if (((Player) GUI.galaxy.player[j]).planets[p.ID].battleLastTurn) {
						battleOn = true;
						break;
					}
				} catch (Exception e) {
				}
		}
		// The house image index is the sum of the terraform and dense settling levels. pd is
		// dereferenced here without a check, so a null record throws, and paint's catch then drops
		// the rest of this method.
		int housePos = pd.made.terraform + pd.made.denseSettling;
		// Smallest zoom: a plain dot, filled translucently in the occupier's colour or grey when
		// unowned or unknown, and opaque in the owner's colour with a white rim when owned.
		if (GUI.zoomOut == 4) {
			g2D.setStroke(tiny);
			if (unknown || pd.player == null || pd.player == D.neutral) {
				//not owned but maybe occupied
				if ((pd instanceof PDE) && ((PDE) pd).occupied()) {
					g2D.setComposite(ac);
					g2D.setColor(((PDE) pd).getOccupier().col);
					g2D.fillOval(rw.x, rw.y, rw.width, rw.height);
					g2D.setComposite(old);
				} else {
					g2D.setComposite(ac);
					g2D.setColor(Color.gray);
					g2D.fillOval(rw.x, rw.y, rw.width, rw.height);
					g2D.setComposite(old);
				}
			} else {
				//owned by a known player
				g2D.setColor(GUI.activePlayer.players[pd.player.getID()].getColor());
				g2D.fillOval(rw.x, rw.y, rw.width, rw.height);
				g2D.setColor(Color.white);
				g2D.drawOval(rw.x, rw.y, rw.width, rw.height);
			}

		} else
			if (GUI.zoomOut == 3) {
				g2D.setStroke(sml);
				if (unknown || pd.player == null || pd.player == D.neutral) {
					//if not owned but maybe occupied
					if ((pd instanceof PDE) && ((PDE) pd).occupied()) {
						g2D.setComposite(ac);
						g2D.setColor(((PDE) pd).getOccupier().col);
						g2D.fillOval(rm.x, rm.y, rm.width, rm.height);
						g2D.setComposite(old);
					} else {
						g2D.setComposite(ac);
						g.setColor(Color.gray);
						g2D.fillOval(rm.x, rm.y, rm.width, rm.height);
						g2D.setColor(Color.darkGray);
						g2D.drawOval(rm.x, rm.y, rm.width, rm.height);
						g2D.setComposite(old);
					}
				} else {
					//owned by a known player
					g2D.setColor(GUI.activePlayer.players[pd.player.getID()].getColor());
					g2D.fillOval(rm.x, rm.y, rm.width, rm.height);
					g2D.setColor(Color.white);
					g2D.drawOval(rm.x, rm.y, rm.width, rm.height);
				}

			} else
				if (GUI.zoomOut == 2) {
					g2D.setStroke(sml);
					if (unknown || pd.player == null || pd.player == D.neutral) {
						//if not owned but maybe occupied
						if ((pd instanceof PDE) && ((PDE) pd).occupied()) {
							g2D.setComposite(ac);
							g2D.setColor(((PDE) pd).getOccupier().col);
							g2D.fillOval(rt.x, rt.y, rt.width, rt.height);
							g2D.setComposite(old);
						} else {
							g2D.setComposite(ac);
							g.setColor(Color.gray);
							g2D.fillOval(rt.x, rt.y, rt.width, rt.height);
							g2D.setColor(Color.darkGray);
							g2D.drawOval(rt.x, rt.y, rt.width, rt.height);
							g2D.setComposite(old);
						}
					} else {
						//owned by a known player
						g2D.setColor(GUI.activePlayer.players[pd.player.getID()].getColor());
						g2D.fillOval(rt.x, rt.y, rt.width, rt.height);
						g2D.setColor(Color.white);
						g2D.drawOval(rt.x, rt.y, rt.width, rt.height);
					}
					// Zoom 2 also labels the dot. The name is centred on rt.x + 7 by subtracting
					// half its width, so a 30-pixel name starts at rt.x - 8.
					g2D.setFont(D.tFont);
					FontMetrics fm = g2D.getFontMetrics();
					g2D.setComposite(old);
					g2D.setColor(Color.white);
					Rectangle2D rect = fm.getStringBounds(pd.name, g2D);
					g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING,	RenderingHints.VALUE_ANTIALIAS_ON);
					g2D.drawString(pd.name, rt.x + 7 - Math.round(rect.getWidth() / 2), rt.y + rt.height + 8);
				} else
					if (GUI.zoomOut == 1) {
						// Zoom 1 draws small images: a jump pad marker, a placeholder for unknown
						// planets, and otherwise a planet image or a player emblem depending on
						// ownership.
						g.setColor(D.galaxyColor);
						if (pd.made.jumpPad > 0) {
							g.drawImage(ImageLoader.jumpPadS, rs.x - 16, rs.y + 6, observer);
						}
						if (unknown) {
							Image aim;
							// An unknown planet the active player is aiming at gets the aim marker
							// instead of the plain unknown one.
							if (GUI.activePlayer.checkIfAimed(p))
								aim = ImageLoader.aimS;
							else
								aim = ImageLoader.unknownS;
							g.drawImage(aim, rs.x + 2, rs.y + 2, observer);
						} else {
							// The owner's view and viewer mode show the planet image with its
							// shield and houses; other players' planets are handled below.
							if (pd.player != D.neutral && (GUI.viewer || pd.player.getID() == GUI.activePlayer.getID())) {
								g.drawImage((Image) GUI.imageLoader.planetS.elementAt(pos), rs.x + 2, rs.y + 2, observer);
								drawShield(g2D, observer, pd.made.plasmaShield, rs.x + 1, rs.y + 1, rs.width - 2, rs.height - 2);
								g.drawImage(ImageLoader.houseS[housePos], rs.x + 5, rs.y + 4, observer);
							} else
								if (!unknown) {
									//planet not owned, but maybe occupied
									PlayerDataInterface pi = ((PlanetInterface) pd).getOccupier();

									if (pd.player == D.neutral && pi == null) {
										//neutral planet
										g.drawImage((Image) GUI.imageLoader.planetS.elementAt(pos), rs.x + 2, rs.y + 2, observer);
										drawShield(g2D, observer, pd.made.plasmaShield, rs.x + 1, rs.y + 1, rs.width - 2, rs.height - 2);
									} else
										if (pi != null && pi.getID() != GUI.activePlayer.getID()) {

											drawShield(g2D, observer, pd.made.plasmaShield, rs.x + 1, rs.y + 1, rs.width - 2, rs.height - 2);
											Image ii = (Image) GUI.imageLoader.playerS.elementAt(pi.getID());
											// The emblem is centred across rs; with rs.width 25
											// and an emblem 15 wide it starts 5 pixels in.
											int swidth = ii.getWidth(observer);
											g.drawImage(ii, rs.x + (rs.width - swidth) / 2, rs.y, observer);
										} else
											if (pd.player != D.neutral) {

												drawShield(g2D, observer, pd.made.plasmaShield, rs.x + 1, rs.y + 1, rs.width - 2, rs.height - 2);
												Image ii = (Image) GUI.imageLoader.playerS.elementAt(pd.player.getID());
												int swidth = ii.getWidth(observer);
												g.drawImage(ii, rs.x + (rs.width - swidth) / 2, rs.y, observer);
											} else {

												//neutral planet occupied by the active player
												g.drawImage((Image) GUI.imageLoader.planetS.elementAt(pos), rs.x + 2, rs.y + 2, observer);
												drawShield(g2D, observer, pd.made.plasmaShield, rs.x + 1, rs.y + 1, rs.width - 2, rs.height - 2);
											}
								}
						}
						g2D.setFont(D.mFont);
						FontMetrics fm = g2D.getFontMetrics();
						// Ship counts beside the planet: fighters plus bombers to the right and
						// colonizers to the left. Viewer mode counts the planet's first fleet;
						// player mode reads the ships array, where indexes 1 and 2 are fighters
						// and bombers and index 3 is colonizers.
						if (!unknown) {
							if (GUI.viewer) {
								int fighters = 0, uncolonizer = 0;
								try {
									// An empty fleet list or a record that is not a Planet throws
									// here; the counts then stay 0 and nothing is drawn.
									Fleet f = (Fleet) ((Planet) pd).fleet.firstElement();
									fighters = f.count("Fighter") + f.count("Bomber");
									uncolonizer = f.count("Colonizer");
								} catch (Exception e) {
								}
								g2D.setColor(Color.white);
								if (fighters > 0) {
									g2D.drawString("" + fighters, rs.x + 18, rs.y + 3);
								}
								if (uncolonizer > 0) {
									String s = "" + uncolonizer;
									Rectangle2D rect = fm.getStringBounds(s, g2D);
									// The colonizer count is right-aligned so its right edge sits
									// at rs.x + 8 whatever its width.
									g2D.drawString(s, rs.x - Math.round(rect.getWidth()) + 8, rs.y + 3);
								}
							} else {
								int ships[] = ((PDE) pd).ships;
								int fighters = ships[1] + ships[2];
								int uncolonizer = ships[3];
								g2D.setColor(Color.white);
								if (fighters > 0) {
									g2D.drawString("" + fighters, rs.x + 18, rs.y + 3);
								}
								if (uncolonizer > 0) {
									String s = "" + uncolonizer;
									Rectangle2D rect = fm.getStringBounds(s, g2D);
									g2D.drawString(s, rs.x - Math.round(rect.getWidth()) + 8, rs.y + 3);
								}
							}
						}
						// A battle last turn turns the name red.
						if (battleOn) {
							g2D.setColor(Color.red);
						} else {
							g2D.setColor(Color.white);
						}
						Rectangle2D rect = fm.getStringBounds(pd.name, g2D);
						g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING,	RenderingHints.VALUE_ANTIALIAS_ON);
						g2D.drawString(pd.name, rs.x + 12 - Math.round(rect.getWidth() / 2), rs.y + rs.height + 8);
					} else
						if (GUI.zoomOut == 0) {

							// Full zoom: the planet image plus jump pad, shield, houses, sun
							// cannon, foreign emblems, satellites, fleet icon, colonizer and
							// missile icons, then the name.
							g2D.setStroke(noStroke);
							if (unknown) {
								Image aim;
								if (GUI.activePlayer.checkIfAimed(p)) {
									aim = ImageLoader.aimM;
								} else {
									aim = ImageLoader.unknownM;
								}
								g.drawImage(aim, r.x + 5, r.y + 5, observer);
							} else {
								g.drawImage((Image) GUI.imageLoader.planetM.elementAt(pos), r.x + 5, r.y + 5, observer);
								if (pd.made.jumpPad > 0) {
									g.drawImage(ImageLoader.jumpPadM, r.x - 16, r.y - 12, observer);
								}
								drawShield(g2D, observer, pd.made.plasmaShield, r.x + 2, r.y + 2, r.width - 4, r.height - 4);
								PlayerDataInterface pi = ((PlanetInterface) pd).getOccupier();
								// For owned planets the houses show only to the owner or the
								// viewer, and the emblem only to other players; neutral planets
								// with an occupier show the cannon and the occupier's emblem.
								if (pd.player != D.neutral) {
									if (GUI.viewer || pd.player.getID() == GUI.activePlayer.getID()) {
										g.drawImage(ImageLoader.houseM[housePos], r.x + 9, r.y + 10, observer);
									}
									if (pd.made.sunCannon > 0) {
										// sunCannon levels start at 1 while the image array starts
										// at 0.
										g.drawImage(ImageLoader.plasmaCannon[pd.made.sunCannon - 1], r.x + 2, r.y - 8, observer);
									}
									if (!GUI.viewer && pd.player.getID() != GUI.activePlayer.getID()) {
										Image ii = (Image) GUI.imageLoader.playerS.elementAt(pd.player.getID());
										int swidth = ii.getWidth(observer);
										g.drawImage(ii, r.x + (r.width - swidth) / 2, r.y + 15, observer);
									}
								} else if (pi != null) {
									if (pd.made.sunCannon > 0) {
										g.drawImage(ImageLoader.plasmaCannon[pd.made.sunCannon - 1], r.x + 2, r.y - 8, observer);
									}
									if (pi.getID() != GUI.activePlayer.getID()) {
										Image ii = (Image) GUI.imageLoader.playerS.elementAt(pi.getID());
										int swidth = ii.getWidth(observer);
										g.drawImage(ii, r.x + (r.width - swidth) / 2, r.y + 15, observer);
									}
								}
								if (pd != null) {

									//satellites
									int ships[];
									int satellite = 0, fighters = 0, uncolonizer = 0, nukes = 0;
									// Same sources as at zoom 1, plus satellites from ships[0] and
									// missiles from ships[7].
									if (GUI.viewer) {
										try {
											Fleet f = (Fleet) ((Planet) pd).fleet.firstElement();
											satellite = f.count("Satellite");
											fighters = f.count("Fighter") + f.count("Bomber");
											uncolonizer = f.count("Colonizer");
											nukes = f.count("Missile");
										} catch (Exception e) {
										}
									} else {
										ships = ((PDE) pd).ships;
										satellite = ships[0];
										fighters = ships[1] + ships[2];
										uncolonizer = ships[3];
										nukes = ships[7];
									}
									// one satellite image per doubling of the satellite count
									for (int h = 0, i = 2; i < satellite && i <= 1024; i *= 2, h++) {
										double degree = Math.toRadians(-h * 27 + 32);
										int x = (int) Math.round(Math.cos(degree) * 25);
										int y = (int) Math.round(Math.sin(degree) * 25);
										g.drawImage(ImageLoader.satellite, r.x + 24 + x, r.y + 24 + y, observer);
									}
									//fleet
									if (fighters > 2799) {
										g.drawImage(ImageLoader.ship[9], r.x + 10, r.y - 17, observer);
									} else if (fighters > 1399) {
										g.drawImage(ImageLoader.ship[8], r.x + 10, r.y - 17, observer);
									} else if (fighters > 799) {
										g.drawImage(ImageLoader.ship[7], r.x + 10, r.y - 17, observer);
									} else if (fighters > 399) {
										g.drawImage(ImageLoader.ship[6], r.x + 10, r.y - 17, observer);
									} else if (fighters > 199) {
										g.drawImage(ImageLoader.ship[5], r.x + 10, r.y - 17, observer);
									} else if (fighters > 99) {
										g.drawImage(ImageLoader.ship[4], r.x + 10, r.y - 17, observer);
									} else if (fighters > 49) {
										g.drawImage(ImageLoader.ship[3], r.x + 10, r.y - 17, observer);
									} else if (fighters > 19) {
										g.drawImage(ImageLoader.ship[2], r.x + 10, r.y - 17, observer);
									} else if (fighters > 9) {
										g.drawImage(ImageLoader.ship[1], r.x + 10, r.y - 17, observer);
									} else if (fighters > 0) {
										g.drawImage(ImageLoader.ship[0], r.x + 10, r.y - 17, observer);
									}
									if (uncolonizer > 0) {
										// The colonizer icon moves lower and further left when the
										// planet has a jump pad.
										if (pd.made.jumpPad > 0) {
											g.drawImage(ImageLoader.colonizer, r.x - 25, r.y + 20, observer);
										} else {
											g.drawImage(ImageLoader.colonizer, r.x - 15, r.y, observer);
										}
									}
									if (nukes > 0) {
										g.drawImage(ImageLoader.missile, r.x - 25, r.y + 30, observer);
									}
								}
							}
							g2D.setStroke(noStroke);
							g2D.setFont(fontB);
							FontMetrics fm = g2D.getFontMetrics();
							Rectangle2D rect = fm.getStringBounds(pd.name, g2D);
							g2D.setColor(Color.black);
							// The name is centred on r.x + 25 and placed 12 pixels below the
							// planet area.
							int x = r.x + 25 - (int) Math.round(rect.getWidth() / 2);
							int y = r.y + r.height + 12;
							if (battleOn) {
								g2D.setColor(Color.red);
							} else {
								g2D.setColor(Color.white);
							}
							g2D.drawString(pd.name, x, y);
						}

	}

	//draws the selection marker and, at full zoom, the production bars
	public void update(Graphics g, ImageObserver observer) {
		Graphics2D g2D = (Graphics2D) g;
		g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING,	RenderingHints.VALUE_ANTIALIAS_ON);
		// The same record choice as in paintImage; the cast gives access to the production figures
		// used for the bars.
		PlanetMinData pd = (GUI.viewer ? GUI.galaxy.planet[p.ID] : GUI.activePlayer.planets[p.ID]);
		PlanetInterface pi = (PlanetInterface) pd;
		if (GUI.zoomOut == 4) {
			if (selected != NOTSELECTED) {
				Color col;
				if (selected == FIRSTSELECTION) {
					col = Color.green;
				} else
					col = Color.red;
				g2D.setStroke(sml);
				g2D.setColor(col);
				g2D.drawOval(rw.x, rw.y, rw.width, rw.height);
			}
		} else
			if (GUI.zoomOut == 3) {
				if (selected != NOTSELECTED) {
					Color col;
					if (selected == FIRSTSELECTION) {
						col = Color.green;
					} else
						col = Color.red;
					g2D.setStroke(sml);
					g2D.setColor(col);
					g2D.drawOval(rm.x, rm.y, rm.width, rm.height);
				}
			} else
				if (GUI.zoomOut == 2) {
					if (selected != NOTSELECTED) {
						Color col;
						if (selected == FIRSTSELECTION) {
							col = Color.green;
						} else
							col = Color.red;
						g2D.setStroke(mid);
						g2D.setColor(col);
						g2D.drawOval(rt.x, rt.y, rt.width, rt.height);
					}
				} else
					if (GUI.zoomOut == 1) {
						if (selected != NOTSELECTED) {
							Color col;
							if (selected == FIRSTSELECTION) {
								col = Color.green;
							} else
								col = Color.red;
							g2D.setStroke(mid);
							g2D.setColor(col);
							// Closer zooms mark the selection with a 90-degree arc from 225 to 315
							// degrees, which is the bottom quarter of the circle, instead of a
							// full ring.
							g2D.drawArc(rs.x, rs.y, rs.width - 1, rs.height - 1, 225, 90);
						}
					} else
						if (GUI.zoomOut == 0) {
							if (selected != NOTSELECTED) {
								Color col;
								if (selected == FIRSTSELECTION) {
									col = Color.green;
								} else
									col = Color.red;
								g2D.setStroke(big);
								g2D.setColor(col);
								g2D.drawArc(r.x, r.y, r.width, r.height, 225, 90);
							}

							// Production bars appear only at full zoom and only when the record
							// carries production data.
							if (pd != null && pd.production != null) {
								// Antialiasing is turned off so the one-pixel bars stay crisp.
								g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING,	RenderingHints.VALUE_ANTIALIAS_OFF);
								//Science
								int oversci = 0;
								g2D.setStroke(big);
								// Maximum science is a column at r.x+width+4, up to 60 pixels
								// tall, and anything above 60 continues in a second column at +6,
								// capped at another 60. A line from y+48 to y+48-(n-1) covers n
								// pixels, so 75 gives a 60-pixel column and a 15-pixel overflow.
								// Orange marks a positive value and purple a negative one.
								int science = pi.maxScience() * 1;
								if (science > 60) {
									oversci = science - 60;
									science = 60;
								}
								if (science > 0) {
									g2D.setColor(new Color(255, 125, 0));
								} else {
									g2D.setColor(new Color(200, 0, 255));
								}
								if (science != 0)
									g2D.drawLine(r.x + r.width + 4, r.y + 48, r.x + r.width + 4, r.y + 48 - (Math.abs(science) - 1));
								if (oversci > 0) {
									if (oversci > 60) oversci = 60;
									g2D.drawLine(r.x + r.width + 6, r.y + 48, r.x + r.width + 6, r.y + 48 - (Math.abs(oversci) - 1));
								}
								//Building
								int overbuild = 0;
								// Maximum build capacity uses the same layout in columns +10 and
								// +12.
								g2D.setColor(new Color(0, 125, 255));
								int build = pi.maxBuild() * 1;
								if (build > 60) {
									overbuild = build - 60;
									build = 60;
								}
								if (build != 0)
									g2D.drawLine(r.x + r.width + 10, r.y + 48, r.x + r.width + 10, r.y + 48 - (Math.abs(build) - 1));
								if (overbuild > 0) {
									if (overbuild > 60) overbuild = 60;
									g2D.drawLine(r.x + r.width + 12, r.y + 48, r.x + r.width + 12, r.y + 48 - (Math.abs(overbuild) - 1));
								}
								overbuild = 0;
								oversci = 0;
								// Actual science production is drawn over the maximum bar in the
								// same columns, yellow when non-negative and red when negative;
								// its overflow is computed from the absolute value.
								int sciprod = pi.scienceProduction() * 1;
								if (sciprod >= 0)
									g2D.setColor(Color.yellow);
								else
									g2D.setColor(Color.red);
								int l = Math.abs(sciprod);
								if (l > 60) {
									oversci = l - 60;
									l = 60;
								}
								//level
								if (l != 0) {
									l--;
									int ll = Math.abs(l);
									g2D.drawLine(r.x + r.width + 4, r.y + 48, r.x + r.width + 4, r.y + 48 - ll);
									if (oversci > 0) {
										if (oversci > 60) oversci = 60;
										oversci--;
										int oveerscil = Math.abs(oversci);
										g2D.drawLine(r.x + r.width + 6, r.y + 48, r.x + r.width + 6, r.y + 48 - oveerscil);
									}
								}
								// Actual build production overdraws the build bar in cyan, or red
								// when negative; only positive values above 60 spill into the
								// overflow column.
								int buildprod = pi.buildProduction() * 1;
								if (buildprod > 60) {
									overbuild = buildprod - 60;
									buildprod = 60;
								}
								if (buildprod >= 0)
									g2D.setColor(Color.cyan);
								else
									g2D.setColor(Color.red);
								if (buildprod != 0) {
									buildprod = Math.abs(buildprod) - 1;
									int buildprodl = Math.abs(buildprod);
									g2D.drawLine(r.x + r.width + 10, r.y + 48, r.x + r.width + 10, r.y + 48 - buildprodl);
									if (overbuild > 0) {
										if (overbuild > 60) overbuild = 60;
										overbuild--;
										int oveerbuildl = Math.abs(overbuild);
										g2D.drawLine(r.x + r.width + 12, r.y + 48, r.x + r.width + 12, r.y + 48 - oveerbuildl);
									}
								}
								//Draw ShipYards
								int overshipyard = 0;
								g2D.setStroke(sml);
								// Shipyard output is a thin blue line inside the build column,
								// starting one pixel lower at y+49.
								int shipyard = pi.shipYardProduction() * 1;
								if (shipyard > 60) {
									overshipyard = shipyard - 60;
									shipyard = 60;
								}
								g2D.setColor(Color.blue);
								if (shipyard != 0) {
									int p1 = Math.abs(shipyard);
									g2D.drawLine(r.x + r.width + 10, r.y + 49, r.x + r.width + 10, r.y + 49 - p1);
									if (overshipyard > 0) {
										if (overshipyard > 60) overshipyard = 60;
										overshipyard--;
										int oveshipyardl = Math.abs(overshipyard);
										g2D.drawLine(r.x + r.width + 12, r.y + 49, r.x + r.width + 12, r.y + 49 - oveshipyardl);
									}
								}
								//draw Prod
								if (p.player == GUI.activePlayer) {
									int overprod = 0;
									g2D.setStroke(big);
									int prodl = p.prod.size() * 3;
									if (prodl > 60) {
										overprod = prodl - 60;
										prodl = 60;
									}
									if (prodl > 0) {
										if (prodl > 60) prodl = 60;
										g2D.setColor(Color.green);
										g2D.drawLine(r.x + r.width + 16, r.y + 48, r.x + r.width + 16, r.y + 48 - prodl);
										if (overprod > 0) {
											if (overprod > 60) overprod = 60;
											overprod--;
											int overprodl = Math.abs(overprod);
											g2D.drawLine(r.x + r.width + 18, r.y + 48, r.x + r.width + 18, r.y + 48 - overprodl);
										}
									}
								}
							}
						}

	}

	/**
	 * Returns a random int from 0 up to but not including max, for positive max.
	 */
	public static int r(int max) {
		return (int) (Math.random() * max);
	}

	/**
	 * Draws a shield of level 1 to 5 over the given area. When GUI.gc.step is 0 only the static
	 * image is drawn; otherwise a pulsing tinted oval is added. Its phase is offset by p.ID * 77,
	 * so neighbouring planets pulse out of step.
	 */
	public void drawShield(Graphics2D g, ImageObserver observer, int shield, int x, int y, int width, int height) {
		// The hint is set before the level check, so it takes effect even when no shield is drawn.
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,	RenderingHints.VALUE_ANTIALIAS_ON);
		if (shield == 0) {
			return;
		}
		if (GUI.gc.step == 0) {
			// Full zoom uses the large shield images; every other zoom uses the smaller set.
			if (GUI.zoomOut == 0) {
				g.drawImage(ImageLoader.plasmaShield[shield - 1], x, y, observer);
			} else {
				g.drawImage(ImageLoader.plasmaShieldM[shield - 1], x, y, observer);
			}
			return;
		}
		if (shield == 1) {
			// A triangle wave with period 40 and peak 20, so alpha runs from 0 to 60. For example,
			// ID 1 at step 10 gives 87 % 40 = 7 and alpha 21.
			int ii = ((int) (p.ID * 77 + GUI.gc.step) % 40);
			if (ii > 20) ii = 40 - ii;
			g.setColor(new Color(255, 255, 255, ii * 3));
			g.fillOval(x, y, width, height);
			if (GUI.zoomOut == 0) {
				g.drawImage(ImageLoader.plasmaShield[0], x, y, observer);
			} else {
				g.drawImage(ImageLoader.plasmaShieldM[0], x, y, observer);
			}
		} else
			if (shield == 2) {
				// A faster wave with period 8 and peak 4, so alpha runs from 0 to 80.
				int ii = ((int) (p.ID * 77 + GUI.gc.step) % 8);
				if (ii > 4) ii = 8 - ii;
				g.setColor(new Color(255, 255, 255, ii * 20));
				g.fillOval(x, y, width, height);
				if (GUI.zoomOut == 0) {
					g.drawImage(ImageLoader.plasmaShield[1], x, y, observer);
				} else {
					g.drawImage(ImageLoader.plasmaShieldM[1], x, y, observer);
				}
			} else
				if (shield == 3) {
					// A random flicker: one chance in four of a purple tint at alpha 50, and no
					// tint otherwise.
					int ii = (int) (Math.random() * 4);
					if (ii != 1)
						ii = 0;
					g.setColor(new Color(205, 0, 255, ii * 50));
					g.fillOval(x, y, width, height);
					if (GUI.zoomOut == 0) {
						g.drawImage(ImageLoader.plasmaShield[2], x, y, observer);
					} else {
						g.drawImage(ImageLoader.plasmaShieldM[2], x, y, observer);
					}
				} else
					if (shield == 4) {
						// The phase runs from -40 to 39 and is folded into a zigzag of at most 15
						// either way; negative values tint red and positive values tint yellow,
						// with alpha 4 times the magnitude. For example, a raw value of 70 gives
						// 30, which folds to 40 - 30 = 10, so yellow at alpha 40.
						int ii = ((int) (p.ID * 77 + GUI.gc.step) % 80) - 40;
						if (ii > 25) {
							ii = 40 - ii;
						} else
							if (ii > 20) {
								ii -= 10;
							} else
								if (ii > 15) {
									ii = 30 - ii;
								} else
									if (ii < -25) {
										ii = -40 - ii;
									} else
										if (ii < -20) {
											ii += 10;
										} else
											if (ii < -15) {
												ii = -30 - ii;
											}
						if (ii < 0)
							g.setColor(new Color(255, 0, 0, -ii * 4));
						else
							g.setColor(new Color(255, 255, 0, ii * 4));
						if (GUI.zoomOut == 0) {
							g.drawImage(ImageLoader.plasmaShield[3], x, y, observer);
						} else {
							g.drawImage(ImageLoader.plasmaShieldM[3], x, y, observer);
						}
						// At this level, and at level 5, the tint is filled after the image, so it
						// lies over it.
						g.fillOval(x, y, width, height);
					} else
						if (shield == 5) {
							// A triangle wave with period 20 and peak 10, which gives a cyan tint
							// with alpha up to 40.
							int ii = ((int) (p.ID * 77 + GUI.gc.step) % 20);
							if (ii > 10) ii = 20 - ii;
							if (GUI.zoomOut == 0) {
								g.drawImage(ImageLoader.plasmaShield[4], x, y, observer);
							} else {
								g.drawImage(ImageLoader.plasmaShieldM[4], x, y, observer);
							}
							g.setColor(new Color(0, 255, 255, ii * 4));
							g.fillOval(x, y, width, height);
						}

	}
}
