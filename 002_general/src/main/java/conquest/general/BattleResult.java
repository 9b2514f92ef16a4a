/*
 * Records one battle's outcome and hands it out: local Player objects get a Message in their
 * inbox, while network players are sent a BattleDataNet, which is built only when Game.server
 * exists. The loss and remains arrays are stored as given.
 */
package conquest.general;

import java.util.Vector;

//----------------------------------------------
//------BattleResult----------------------------
//----------------------------------------------
class BattleResult {

	Planet p;
	PlayerDataInterface winner;
	PlayerDataInterface[] looser;
	short[] winnerLost;
	short[] remains;
	short looserLost[][];

	BattleResult(Planet p, int lostLevel, PlayerDataInterface w, PlayerDataInterface[] l, short[] wl, short[][] ll, short[] r, boolean transmit) {

		System.out.print("\nbattle result ");
		try {
			System.out.print("\tw-" + w.getName());
		} catch (Exception e) {
			System.out.print("\tw-no winner");
		}
		for (int i = 0; i < l.length; i++) {
			if (l[i] != null)
				try {
					System.out.print("\tl-" + l[i].getName());
				} catch (Exception e) {
				}
		}
		System.out.println();

		final BattleDataNet toGo;
		this.p = p;
		winner = w;
		looser = l;
		winnerLost = wl;
		looserLost = ll;
		remains = r;

		if (Game.server != null) {
			toGo = new BattleDataNet(p, Game.isServer);
			// Slot 0 keeps the id and ship data the BattleDataNet was created with, slot 1 holds
			// the winner and its losses, and slots 2 onward hold the losers in order; -2 marks a
			// slot whose data could not be read, e.g. when there is no winner.
			short[] playerID = new short[l.length + 2];
			short[][] ship = new short[l.length + 2][];
			// -3 as planetPlayerID signals that nobody holds the planet after the fight.
			if (w == null)
				toGo.planetPlayerID = -3;
			toGo.lostLevel = (byte) lostLevel;
			try {
				playerID[0] = toGo.playerID[0];
				ship[0] = toGo.ship[0];
			} catch (Exception e) {
				playerID[0] = -2;
				ship[0] = null;
			}
			try {
				playerID[1] = (short) w.getID();
				ship[1] = wl;
			} catch (Exception e) {
				playerID[1] = -2;
				ship[1] = null;
			}

			for (int i = 0; i < l.length; i++) {
				playerID[i + 2] = (short) l[i].getID();
				ship[i + 2] = ll[i];
			}

			toGo.playerID = playerID;
			toGo.ship = ship;
			System.out.println("TTTTTTTTTTTTTTTTTTTTTTTTTTTTTransmit this");
			toGo.print();
		} else {
			toGo = null;
		}

		// Collects the ports of network players, the winner first, then the losers.
		Vector trans = new Vector();

		// A local Player receives its Message directly, while a PlayerNet only has its port queued
		// for the send below.
		if (w != null) {
			if (w instanceof Player)
				((Player) w).messageAdd(new Message(p, lostLevel, w, l, wl, ll, r));
			else if (w instanceof PlayerNet) {
				System.out.println("transmit Data to Winner");
				trans.add(new Short(((PlayerNet) w).port));
			}
		}
		for (int i = 0; i < l.length; i++) {
			if (l[i] != null)
				if (l[i] instanceof PlayerNet) {
					System.out.println("transmit Data to Looser");
					trans.add(new Short(((PlayerNet) l[i]).port));
				} else if (l[i] instanceof Player)
					((Player) l[i]).messageAdd(new Message(p, lostLevel, w, l, wl, ll, r));
		}
		// send once to every distinct port
		for (int i = 0; i < trans.size(); i++) {
			// Checks each port against earlier entries so a repeated port is sent to once, e.g.
			// ports 5, 7, 5 send to 5 and 7.
			short port = ((Short) trans.elementAt(i)).shortValue();
			boolean same = false;
			for (int j = 0; j < i; j++) {
				if (port == ((Short) trans.elementAt(j)).shortValue()) {
					same = true;
					break;
				}
			}
			if (!same)
				Game.server.sendObject(toGo, port);
		}
		System.out.println("BattleResultsFinished");
		// With transmit set, the winner also gets a Message(p, 1) after all results are out;
		// winner must then be non-null.
		if (transmit)
			((PlayerInterface) winner).messageAdd(new Message(p, (short) 1));
	}

	public void printResult() {
		// Prints only when there is more than one loser.
		if (looser.length > 1) {
			int off = looser.length;
			if (winner != null) {
				System.out.println(winner.getName() + " is the winner! lost:" + winnerLost);
				off--;
			} else {
				System.out.println("no winner!");
			}

			for (int i = 0; i < looser.length; i++) {
				System.out.println(looser[i].getName() + " has been defeated. lost:" + looserLost[i]);
			}
		}
	}
}
