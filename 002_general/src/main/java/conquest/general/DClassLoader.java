/*
 * Exposes ClassLoader's protected defineClass so package code can turn a byte range into a class.
 */
package conquest.general;

class DClassLoader extends ClassLoader{
	public Class defineClassD(String name, byte[] b, int offs, int len){
		return defineClass(name, b, offs, len);
	}
		
}
