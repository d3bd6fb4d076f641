/*
 * Registers sound clips in System1.soundMap under an ID made from the file name without ".wav".
 * Inside sounds come from the "sound" resource listing. Outside sounds come from the directory
 * named by "path.sounddir": its own wav files, and the wav files of each subdirectory, prefixed
 * with the subdirectory name as a bank. Each clip is wrapped so that playing checks the
 * "app.sound.enabled" property at call time.
 */
package gus05.manager.gus.endorf.layer3.loading;

import gus05.manager.gus.endorf.layer3.system1.System1;
import gus05.manager.gus.endorf.layer3.tools.Tools_fileFilter;

import java.applet.Applet;
import java.applet.AudioClip;
import java.io.File;
import java.net.URL;
import java.util.Iterator;
import java.util.Set;

public class Loader_sounds extends Loader
{
	public Loader_sounds()
	{
		super("sounds");
	}
	
	protected void insideLoad()
	{
		try
		{
			Set set=insideDir("sound");
			if(set==null){return;}
				
			for(Iterator it=set.iterator();it.hasNext();)
			{
				String wavName=(String)it.next();
				URL wavURL=insideURL("sound/"+wavName);
				// An exception from one inside sound ends the loop through the outer catch, so the
				// remaining inside sounds are not loaded.
				putSound(wavName,wavURL);
			}
			
			debug
			(
				"insideLoad()",
				"load "+set.size()
				+" sounds from inside"
			);
		}
		catch(Exception ex){System1.handleError(this,"insideLoad()",ex);}
	}
	
	protected void outsideLoad()
	{
		try
		{
			File dir=outsideDir("path.sounddir");
			if(dir==null){return;}
				
			File[] files1=dir.listFiles(Tools_fileFilter.wavFileFilter);
			debug
			(
				"outsideLoad()",
				"load "+files1.length
				+" sounds from: "+dir.getAbsolutePath()
			);
			for(int i=0;i<files1.length;i++){loadFromFile(files1[i]);}
			
			// Only one level of subdirectories is read; deeper folders are not scanned.
			File[] files2=dir.listFiles(Tools_fileFilter.dirFileFilter);
			for(int i=0;i<files2.length;i++)
			{
				String bankName=files2[i].getName();
				File dir2=files2[i];
				File[] files3=dir2.listFiles(Tools_fileFilter.wavFileFilter);
				debug
				(
					"outsideLoad()",
					"load "+files3.length
					+" sounds from: "+dir2.getAbsolutePath()
				);
				for(int j=0;j<files3.length;j++)
				{
					loadFromFile(bankName,files3[j]);
				}
			}
		}
		catch(Exception ex){System1.handleError(this,"outsideLoad()",ex);}
	}
	
	private void loadFromFile(File file)
	{
		try
		{
			URL wavURL=file.toURL();
			String wavName=file.getName();
			putSound(wavName,wavURL);
		}
		catch(Exception ex){System1.handleError(this,"loadFromFile(File)",ex);}
	}
	
	private void loadFromFile(String bankName,File file)
	{
		try
		{
			URL wavURL=file.toURL();
			String resourceName=bankName+"@"+file.getName();
			putSound(resourceName,wavURL);
		}
		catch(Exception ex)
		{System1.handleError(this,"loadFromFile(String,File)",ex);}
	}
	
	private void putSound(String wavName,URL wavURL)
	{
		// Names without the ".wav" suffix are only logged and neither stored nor counted.
		if(!wavName.endsWith(".wav"))
		{debug("putSound(String,URL)","wrong wav name: "+wavName);return;}
		
		// Removes the four characters of ".wav", e.g. "beep.wav" gives "beep".
		String soundID=wavName.substring(0,wavName.length()-4);
		if(System1.soundMap.containsKey(soundID))
		{
			// A duplicate ID is only warned about; the put below replaces the earlier clip.
			warning
			(
				"putSound(String,URL)",
				"soundID: "+soundID+" is loaded many times"
			);
		}
		
		AudioClip0 snd=new AudioClip0(wavURL);
		System1.soundMap.put(soundID,snd);
		
		increase();
	}
	
	/**
	 * Delegates to a clip from Applet.newAudioClip; loop and play check the sound switch on every
	 * call, so changing the property takes effect without reloading, while stop always reaches the
	 * clip.
	 */
	private class AudioClip0 implements AudioClip
	{
		private AudioClip clip;
		
		public AudioClip0(URL wavURL)
		{
			clip=Applet.newAudioClip(wavURL);
		}
		
		public void loop(){if(isSoundEnabled())clip.loop();}
		public void play(){if(isSoundEnabled())clip.play();}
		public void stop(){clip.stop();}
	}
	
	private boolean isSoundEnabled()
	{return System1.booleanProperty_true("app.sound.enabled");}
}
