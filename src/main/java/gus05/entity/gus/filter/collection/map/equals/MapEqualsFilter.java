/*
 * Accepts an array of maps and passes when every map holds exactly the same keys with equal
 * values. Fewer than two maps always pass.
 */
package gus05.entity.gus.filter.collection.map.equals;

import gus05.framework.core.Entity;
import gus05.framework.features.Filter;

import java.util.Map;

public class MapEqualsFilter implements Entity,Filter{
    
    @Override
    public String getName() {
        return "gus.filter.collection.map.equals";
    }

    @Override
    public String getCreationDate() {
        return "2008.11.21";
    }

    @Override
    public boolean filter(final Object o) throws Exception{
        Map<?,?>[] maps = (Map[])o;
        if(maps.length<2) return true;
        // Checking sizes first means it is enough to find every key of the first map in the
        // others; equal sizes then imply equal key sets.
        int size = maps[0].size();
        for(int i=1;i<maps.length;i++){
            if(maps[i].size()!=size) return false;
        }
        for(Object key : maps[0].keySet()){
            Object v = maps[0].get(key);
            for(int i=1;i<maps.length;i++){
                // containsKey separates an absent key from a key mapped to null, which get() alone
                // cannot.
                if(!maps[i].containsKey(key)) return false;
                if(v==null ? maps[i].get(key)!=null : !v.equals(maps[i].get(key))) return false;
            }      
        }
        return true;
    }
}
