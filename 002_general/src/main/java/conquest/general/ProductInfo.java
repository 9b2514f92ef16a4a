/*
 * Stores a product's name, text and four values; the constructor takes s before p.
 */
package conquest.general;

class ProductInfo
{  

    String name,desc;
    double off, def;
    int p,s;
  
  ProductInfo(String n, String d, int sr, int pr, double of, double de)
  {
    p=pr;
    s=sr;
    name=n;
    desc=d;
    off=of;
    def=de;    
  }
}
