/*
 * Lists exported files by name and size, and when a row is tapped it offers a dialog to view,
 * share or delete the file at that row's path. The list is held by reference from the constructor
 * and read on every bind and every dialog choice. View and share both hand the file to another app
 * through an Intent. They use a FileProvider content URI on Android N and later and a plain file
 * URI before that. Delete asks for confirmation, removes the file through FileUtil and then calls
 * the optional OnDeleteFileCallBack; the adapter does not edit mFiles itself, so refreshing the
 * list is up to that callback's receiver.
 */
package com.dalsanex.lightnote.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.model.FileModel;
import com.dalsanex.lightnote.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ExportFileAdapter extends RecyclerView.Adapter<ExportFileAdapter.ExportFileViewHolder> {

    /**
     * Backing list, kept by reference; getItemCount and every bind read it, so changes made by the
     * owner appear only after the owner calls a notify method.
     */
    private List<FileModel> mFiles;

    /**
     * Used to build both dialogs, resolve the gray color and start the view and share activities.
     */
    private Context mContext;

    /**
     * Optional listener fired after a confirmed deletion; when it is null, a deletion only removes
     * the file.
     */
    private OnDeleteFileCallBack onDeleteFileCallBack;

    public OnDeleteFileCallBack getOnDeleteFileCallBack() {
        return onDeleteFileCallBack;
    }

    public void setOnDeleteFileCallBack(OnDeleteFileCallBack onDeleteFileCallBack) {
        this.onDeleteFileCallBack = onDeleteFileCallBack;
    }

    public ExportFileAdapter(Context context, List<FileModel> files){
        this.mFiles = files;
        this.mContext = context;
        // Without stable ids, RecyclerView tracks rows by position alone.
        setHasStableIds(false);
    }

    @NonNull
    @Override
    public ExportFileAdapter.ExportFileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false keeps the row's XML layout params
        // without adding the row to the parent here.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_export_file,parent,false);
        ExportFileAdapter.ExportFileViewHolder exportFileViewHolder = new ExportFileAdapter.ExportFileViewHolder(view);
        return exportFileViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ExportFileAdapter.ExportFileViewHolder holder, int position) {
        FileModel fileModel = mFiles.get(position);

        holder.mTvFileName.setText(fileModel.getFileName());
        holder.mTvFileSize.setText(fileModel.getFileSize());

        // The listener is replaced on every bind, so a recycled row acts on the position it was
        // last bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The order of these three labels fixes the meaning of which below: 0 views the
               // file, 1 shares it, 2 deletes it.
               List<String> items = new ArrayList<>();
               items.add("查看");
               items.add("分享");
               items.add("删除");
                 new MaterialDialog.Builder(mContext)
                         .items(items)
                         .title("请选择操作")
                         .itemsCallback(new MaterialDialog.ListCallback() {
                             @Override
                             public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                 // The path is looked up from mFiles when an option is picked,
                                 // using the position captured at bind time.
                                 File file = new File(mFiles.get(position).getFilePath());
                                 if(which == 0)
                                 {
                                     // If the file is missing, the view option does nothing.
                                     if(file.exists())
                                     {
                                         Intent intent = new Intent(Intent.ACTION_VIEW);
                                         if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                                         {
                                             intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                             // The authority must match a FileProvider declared in
                                             // the manifest whose paths cover this file, or
                                             // getUriForFile throws IllegalArgumentException.
                                             Uri contentUri = FileProvider.getUriForFile(mContext,"com.dalsanex.lightnote.fileProvider",file);
                                            intent.setDataAndType(contentUri,"application/pdf");
                                         }else{
                                            intent.setDataAndType(Uri.fromFile(file),"application/pdf");
                                            // setFlags replaces all earlier flags, so this branch
                                            // ends with only NEW_TASK and the N branch with only
                                            // the read grant.
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                         }

                                         mContext.startActivity(intent);
                                     }
                                 }else if(which == 1){
                                     if(file.exists())
                                     {
                                         Intent intent = new Intent(Intent.ACTION_SEND);
                                         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                             Uri contentUri = FileProvider.getUriForFile(mContext, "com.dalsanex.lightnote.fileProvider", file);
                                             intent.putExtra(Intent.EXTRA_STREAM,contentUri);
                                             intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                         }else{
                                             intent.putExtra(Intent.EXTRA_STREAM,Uri.fromFile(file));
                                         }
                                         intent.setType("application/pdf");
                                         // setFlags wipes the read grant added in the N branch,
                                         // which is why the next line adds it back for both
                                         // branches.
                                         intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                         intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                         // Wrapping the intent in a chooser makes the system show
                                         // the app picker each time instead of going to a default
                                         // share target.
                                         mContext.startActivity(Intent.createChooser(intent,"分享文件"));
                                     }else {
                                         // Unlike view, share reports a missing file with a short
                                         // toast.
                                         Toast.makeText(mContext,"分享文件不存在",Toast.LENGTH_SHORT).show();
                                     }

                                 }else if(which == 2){

                                     // The option list is closed before the confirmation opens, so
                                     // the two dialogs are not stacked.
                                     dialog.dismiss();
                                     new MaterialDialog.Builder(mContext)
                                             .title("删除确认")
                                             .content("是否确认删除该导出的文件")
                                             .positiveText("删除")
                                             .negativeColor(mContext.getResources().getColor(R.color.dark_gray))
                                             .onNegative(new MaterialDialog.SingleButtonCallback() {
                                                 @Override
                                                 public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                     dialog.dismiss();
                                                 }
                                             })
                                             .negativeText("取消").onPositive(new MaterialDialog.SingleButtonCallback() {
                                         @Override
                                         public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                             // mFiles still holds this entry afterwards, so the
                                             // list changes only if the callback's receiver
                                             // reloads it.
                                             FileUtil.deleteFile(file);
                                             if(onDeleteFileCallBack != null) {
                                                 onDeleteFileCallBack.onFileDelete();
                                             }
                                         }
                                     })
                                             .build()
                                             .show();
                                 }
                             }
                         }).build().show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mFiles.size();
    }

    /**
     * Holds the two text views of one row, looked up once when the row is created so that binding
     * avoids findViewById.
     */
    public class ExportFileViewHolder extends RecyclerView.ViewHolder{

        TextView mTvFileName;

        TextView mTvFileSize;

        public ExportFileViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvFileName = itemView.findViewById(R.id.tv_file_name);
            mTvFileSize = itemView.findViewById(R.id.tv_file_size);
        }
    }

    /**
     * Lets the owner react to a deletion, for example by reloading the file list and notifying
     * this adapter.
     */
    public interface OnDeleteFileCallBack{

        void onFileDelete();
    }
}
