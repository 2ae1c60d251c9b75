/*
 * Describes a thing generator by its class name and an optional XML config file, and builds it by
 * reflection. toThingGenerator loads the class and instantiates it. When both a file and a
 * configurator class exist, it reads the file into that class and passes the result to configure.
 * Any failure prints the stack trace and returns null, which BlockConfig.compile skips.
 */
package lennon.mouse.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.IOException;
import java.io.InputStream;

import lennon.library.utils.StringUtil;
import lennon.library.utils.TypeReflector;
import lennon.library.xml.DOMXmlReader;
import lennon.library.xml.annotations.XRootElement;
import lennon.library.xml.annotations.XXmlAttribute;
import lennon.mouse.generation.IThingGenerator;

@XRootElement(name="ThingsGeneratorConfig")
public final class ThingsGeneratorConfig {
	@XXmlAttribute(name="className")
	public String className;
	
	@XXmlAttribute(name="xmlConfigFile")
	public String xmlConfigFile;
	
	public IThingGenerator toThingGenerator(){
		IThingGenerator ret=null;
		try{
			boolean found=false;
			Class<?> clz= Class.forName(className);
			// only classes directly implementing IThingGenerator are accepted
			Class<?>[] interfaces =clz.getInterfaces();
			for(Class<?> iface : interfaces){
				if(iface == IThingGenerator.class){
					found=true;
					break;
				}
			}
			
			if(found){
				ret = (IThingGenerator)TypeReflector.getConstructor(clz).newInstance();
				
				if(!StringUtil.isEmpty(xmlConfigFile) && ret.getConfiguratorClass()!=null){
					DOMXmlReader reader = new DOMXmlReader();
					FileHandle handler = Gdx.files.internal(xmlConfigFile);
					
					InputStream is =null;
					try{
						is = handler.read();
						Object config=reader.read(is, ret.getConfiguratorClass());
						ret.configure(config);
					}finally{
						if(is!=null) try{is.close();}catch(IOException ex){}
					}
					
				}
			}
			
		}catch(Exception e){
			e.printStackTrace();
			ret=null;
		}
		return ret;
	}
}
