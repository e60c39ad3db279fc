/*
 * Lists the user's saved plates: each row's background, car image and text colour follow the
 * new-energy flag, and the plate text gets a middle dot after its first two characters. Tapping a
 * row's delete icon passes that plate's id to the registered itemOnClickLisenter; with no listener
 * set, the tap does nothing.
 */
package com.norlatro.zhcccus.personal.MyLicensePlate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.personal.http.CarNumberBean;

import java.util.ArrayList;
import java.util.List;

public class carAdapter extends RecyclerView.Adapter<carAdapter.carHolder> {
    /**
     * Starts empty so getItemCount is 0 before setData; setData then keeps the caller's list
     * itself rather than a copy, and redraws every row.
     */
    private List<CarNumberBean> list = new ArrayList<>();
    private itemOnClickLisenter lisenter;
    private Context context;



    public void setData(List<CarNumberBean> list){
        this.list = list;
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public carHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context captured here is reused in onBindViewHolder to load drawables and colours,
        // so binding relies on a holder having been created by this adapter first.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.personal_my_license_plate_item,parent,false);
        carHolder holder = new carHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull carHolder holder, int position) {
        CarNumberBean bean = list.get(position);
        // is_newenergy 0 means new-energy, the same coding addLicensePlate sends as isNew "0"; any
        // other value gets the fuel-car look with white plate text.
        if (bean.getIs_newenergy() == 0){
            //新能源
            holder.backGrounp.setBackground(context.getResources().getDrawable(R.drawable.mian_personal_car_bottom2));
            holder.car.setImageDrawable(context.getResources().getDrawable(R.drawable.mian_personal_car_g));
            holder.carNumberBackGrounp.setBackground(context.getResources().getDrawable(R.drawable.main_personal_carnumber2));
            holder.carNumber.setTextColor(context.getResources().getColor(R.color.black));
        }else {
            //燃油车
            holder.backGrounp.setBackground(context.getResources().getDrawable(R.drawable.mian_personal_car_bottom1));
            holder.car.setImageDrawable(context.getResources().getDrawable(R.drawable.mian_personal_car_b));
            holder.carNumberBackGrounp.setBackground(context.getResources().getDrawable(R.drawable.main_personal_carnumber1));
            holder.carNumber.setTextColor(context.getResources().getColor(R.color.white));
        }
        String carN = bean.getPlatenumber();
        StringBuffer sb = new StringBuffer();
        sb.append(carN);
        // Inserts the dot at index 2, e.g. "PAB1234" becomes "PA·B1234"; plates need at least two
        // characters, since StringBuffer.insert throws StringIndexOutOfBoundsException for an
        // index past the end.
        carN = sb.insert(2,"·").toString();
        holder.carNumber.setText(carN);
    }

    @Override
    public int getItemCount() {

        return list.size();
    }

    public class carHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView carNumber;
        ImageView delectCar;
        ImageView car;
        LinearLayout backGrounp;
        FrameLayout carNumberBackGrounp;

        public carHolder(View itemView) {
            super(itemView);
            carNumber = (TextView) itemView.findViewById(R.id.carNumber);
            delectCar = (ImageView) itemView.findViewById(R.id.delectCar);
            car = (ImageView) itemView.findViewById(R.id.car);
            delectCar.setOnClickListener(this);
            backGrounp = (LinearLayout) itemView.findViewById(R.id.backGrounp);
            carNumberBackGrounp = (FrameLayout) itemView.findViewById(R.id.carNumberBackGrounp);
        }

        @Override
        public void onClick(View v) {
            // The listener is read on each tap rather than at bind time, so setItemOnClick may be
            // called after the rows are shown.
            if (lisenter == null){
                return;
            }
            if (v.getId() == R.id.delectCar){
                // getAdapterPosition() can return NO_POSITION while the list is changing, and
                // such a tap is then ignored.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION){
                    return;
                }
                lisenter.delete(list.get(position).getId());

            }
        }
    }

    public void setItemOnClick(itemOnClickLisenter lisenter){
        this.lisenter = lisenter;
    }

    public interface itemOnClickLisenter{
        /**
         * 删除
         */
        void delete(String id);
    }

}
