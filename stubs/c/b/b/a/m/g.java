// Stands in for the Play services task success listener (obfuscated name of OnSuccessListener).
package c.b.b.a.m;

public interface g {
	void a(Object result);
}
