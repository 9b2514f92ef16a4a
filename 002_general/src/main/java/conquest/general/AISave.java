/*
 * Holds an AI's saved state together with its class for serialization.
 */
package conquest.general;

import java.io.Serializable;

public class AISave implements Serializable{

  Serializable s;
  Class c;
  AISave(Serializable ser, Class _class){
    s=ser;
    c=_class;
  }
  

}
