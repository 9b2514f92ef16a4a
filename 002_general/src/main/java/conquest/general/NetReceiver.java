package conquest.general;

import conquest.net.DominanceConnection;

/** A NetReceiver is anyone who takes care of recieved NetMessages from the network.
* The interface is nessecary so we can send the Connection as an argument to the PreGame- and Game- interfaces
*/
public interface NetReceiver{
    /** Make a decision based on the recieved Object netMessage
    * @param netMessage the object just recieved
    * @param connection the connection from which the message originates from
    */
    public void rate(Object netMessage, DominanceConnection connection);
}
