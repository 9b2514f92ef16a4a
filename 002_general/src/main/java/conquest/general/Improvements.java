/*
 * Holds one planet's improvement levels as byte fields, and count and set map the strings in names
 * onto them. getImprovementData packs the fifteen stored levels two per byte, in names order. The
 * byte-array constructor unpacks the same layout, so the order of names defines the format.
 */
package conquest.general;

import java.io.Serializable;
import java.util.Vector;

/**
 * Stores what improvements a certain planet has.
 */
public class Improvements implements Cloneable, Serializable {

	public byte plasmaShield = (byte) 0;

	public byte scienceCenter = (byte) 0;

	public byte industrialCenter = (byte) 0;

	public byte shipYard = (byte) 0;

	public byte refiner = (byte) 0;

	public byte sunCannon = (byte) 0;

	public byte denseSettling = (byte) 0;

	public byte terraform = (byte) 0;

	// These are improvement levels
	public byte citizenDefenceForce = (byte) 0;

	public byte parliament = (byte) 0;

	public byte tradeCenter = (byte) 0;

	public byte mentalEnhancer = (byte) 0;

	public byte jumpPad = (byte) 0;

	public byte radiumChamber = (byte) 0;

	public byte missileForge = (byte) 0;

	/**
	 * The first six entries have no field, so count returns -1 for them and the packer skips them.
	 */
	public static String names[] = { "Blank", "Bomber", "Colonizer",
			"Satellite", "Fighter", "Planet Missile",
			"Citizen Defence Force", "Dense Settling", "Industrial Center",
			"Jump Pad", "Mental Enhancer", "Parliament", "Plasma Shield",
			"Radium Chamber", "Refiner", "Science Center", "Ship Yard",
			"Sun Cannon", "Terraform", "Trade Center", "Missile Forge" };

	/**
	 * Returns -1 for any name without a field, including null; the packing and unpacking loops use
	 * that -1 to skip the name.
	 */
	public int count(String name) {
		if ("Citizen Defence Force".equals(name))
			return citizenDefenceForce;
		if ("Dense Settling".equals(name))
			return denseSettling;
		if ("Industrial Center".equals(name))
			return industrialCenter;
		if ("Jump Pad".equals(name))
			return jumpPad;
		if ("Mental Enhancer".equals(name))
			return mentalEnhancer;
		if ("Parliament".equals(name))
			return parliament;
		if ("Plasma Shield".equals(name))
			return plasmaShield;
		if ("Radium Chamber".equals(name))
			return radiumChamber;
		if ("Refiner".equals(name))
			return refiner;
		if ("Science Center".equals(name))
			return scienceCenter;
		if ("Ship Yard".equals(name))
			return shipYard;
		if ("Sun Cannon".equals(name))
			return sunCannon;
		if ("Terraform".equals(name))
			return terraform;
		if ("Trade Center".equals(name))
			return tradeCenter;
		if ("Missile Forge".equals(name))
			return missileForge;
		return -1;
	}

	public void set(String name, byte count) {
		if ("Citizen Defence Force".equals(name))
			citizenDefenceForce = count;
		if ("Dense Settling".equals(name))
			denseSettling = count;
		if ("Industrial Center".equals(name))
			industrialCenter = count;
		if ("Jump Pad".equals(name))
			jumpPad = count;
		if ("Mental Enhancer".equals(name))
			mentalEnhancer = count;
		if ("Parliament".equals(name))
			parliament = count;
		if ("Plasma Shield".equals(name))
			plasmaShield = count;
		if ("Radium Chamber".equals(name))
			radiumChamber = count;
		if ("Refiner".equals(name))
			refiner = count;
		if ("Science Center".equals(name))
			scienceCenter = count;
		if ("Ship Yard".equals(name))
			shipYard = count;
		if ("Sun Cannon".equals(name))
			sunCannon = count;
		if ("Terraform".equals(name))
			terraform = count;
		if ("Trade Center".equals(name))
			tradeCenter = count;
		if ("Missile Forge".equals(name))
			missileForge = count;
	}

	public Improvements getClone() {
		try {
			// Object.clone copies every byte field. On failure, the trace is printed and the
			// process ends.
			return (Improvements) clone();
		} catch (Exception e) {
			e.printStackTrace();
			System.exit(0);
		}
		return null;
	}

	public byte[] getImprovementData() {
		Vector v = new Vector();
		int ct = 0;
		boolean toggle = true;
		for (int k = 0; k < names.length; k++) {
			int next = count(names[k]);
			if (next != -1) {// Relevant Item
				if (toggle)
					ct = next;
				else {
					// Each level takes four bits, and 128 is subtracted to fit a signed byte; e.g.
					// shipYard 0 with sunCannon 10 gives -118, and terraform 15 with tradeCenter 0
					// gives 112. Levels must lie in 0..15, or they spill out of their nibble.
					v.add(new Byte((byte) (ct * 16 + next - 128)));
					ct = 0;
				}
				toggle = !toggle;
			}
		}
		// Fifteen levels leave missileForge unpaired, and it is written only when nonzero, so the
		// result is 7 or 8 bytes.
		if (ct != 0)
			v.add(new Byte((byte) (ct * 16 - 128)));
		byte data[] = new byte[v.size()];
		for (int k = 0; k < data.length; k++)
			data[k] = (Byte) v.elementAt(k);
		return data;
	}

	Improvements() {
	}

	Improvements(byte b[]) {
		int idx = 0;
		// b[0] is read before the loop, so an empty array throws ArrayIndexOutOfBoundsException.
		byte ct = b[idx];
		boolean toggle = true;
		for (int k = 0; k < names.length; k++) {
			if (count(names[k]) != -1) // Its relevant
			{
				// Adding 128 undoes the packing offset; for example -118 gives 10, which yields 0
				// as the high level and 10 as the low one.
				if (toggle)
					set(names[k], (byte) ((ct + 128) / 16));
				else {
					set(names[k], (byte) ((ct + 128) % 16));
					try {
						// Reading past the last byte ends decoding, so a 7-byte array leaves
						// missileForge at 0.
						ct = b[++idx];
					} catch (Exception e) {
						break;// File must have ended
					}
				}
				toggle = !toggle;
			}
		}

	}

	/**
	 * Round-trips a sample with sunCannon 10 and terraform 15 through the packed form.
	 */
	public static void main(String args[]) {
		Improvements i = new Improvements();
		i.sunCannon = (byte) 10;
		i.terraform = (byte) 15;
		i.getImprovementData();
		new Improvements(i.getImprovementData());

	}
}
